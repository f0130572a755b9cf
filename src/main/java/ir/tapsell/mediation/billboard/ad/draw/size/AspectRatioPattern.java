package ir.tapsell.mediation.billboard.ad.draw.size;

import kotlin.text.Regex;

/**
 * Neither side may start with zero, so "0:9" and "16:0" never match.
 */
public abstract class AspectRatioPattern {
   // Matches a ratio "width:height" of two positive integers without leading zeros.
   public static final Regex PATTERN = new Regex("^[1-9]\\d*:[1-9]\\d*$");
}
