/*
 * Enumerates four ad formats, banner, interstitial, rewarded and native, along with a Kotlin
 * EnumEntries list of them.
 */
package com.quarilin.ads.quality.base.model.configuration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdQualityVerifierAdType {
   BANNER,
   INTERSTITIAL,
   REWARDED,
   NATIVE;

   private static final EnumEntries $ENTRIES =
      EnumEntriesKt.enumEntries(values());
}
