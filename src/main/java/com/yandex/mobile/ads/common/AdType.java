/*
 * Lists the six ad formats, which carry no extra data; getEntries returns a list of them built
 * once from values() when the class loads.
 */
package com.yandex.mobile.ads.common;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdType {
   BANNER,
   INTERSTITIAL,
   REWARDED,
   NATIVE,
   APP_OPEN_AD,
   RETAIL_MEDIA;

   @NotNull
   public static final EnumEntries<AdType> getEntries() {
      return entries;
   }

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
