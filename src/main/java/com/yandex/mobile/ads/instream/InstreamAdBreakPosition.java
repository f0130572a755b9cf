/*
 * Describes where an instream ad break sits, as an immutable pair of a position type and a long
 * value whose meaning depends on that type.
 */
package com.yandex.mobile.ads.instream;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class InstreamAdBreakPosition {
   private final long value;
   @NotNull
   private final InstreamAdBreakPosition.Type positionType;

   /**
    * Stores both arguments as given, with no range check against the type, so a negative value or
    * a PERCENTS value above 100 is kept unchanged.
    */
   public InstreamAdBreakPosition(@NotNull InstreamAdBreakPosition.Type positionType, long value) {
      this.positionType = positionType;
      this.value = value;
   }

   @NotNull
   public final InstreamAdBreakPosition.Type getPositionType() {
      return this.positionType;
   }

   public final long getValue() {
      return this.value;
   }

   /**
    * Selects how value is read; each constant has no data of its own, and getEntries shares one
    * list built from values().
    */
   public static enum Type {
      PERCENTS,
      MILLISECONDS,
      POSITION;

      @NotNull
      public static final EnumEntries<InstreamAdBreakPosition.Type> getEntries() {
         return entries;
      }

      private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   }
}
