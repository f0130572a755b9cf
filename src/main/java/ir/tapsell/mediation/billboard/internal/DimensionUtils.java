/*
 * Converts dp values to whole pixels using the system display density.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.res.Resources;

import kotlin.LazyKt;

import kotlin.math.MathKt;

public abstract class DimensionUtils {
  public static final int zero;

  static {
    zero = 0;
  }

  public static final int dpToPx(int dp) {
    // Example: 16 dp at density 2.75 gives 44.0, which rounds to 44 px.
    return MathKt.roundToInt((float) dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
