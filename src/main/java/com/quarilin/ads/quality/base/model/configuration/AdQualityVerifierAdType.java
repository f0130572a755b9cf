package com.quarilin.ads.quality.base.model.configuration;

import enums.EntryList;
import enums.EntryLists;

/**
 * Reordering the constants changes their ordinals and the order of the entry list.
 */
public enum AdQualityVerifierAdType {
   BANNER,
   INTERSTITIAL,
   REWARDED,
   NATIVE;

   private static final EntryList $ENTRIES =
      EntryLists.of(values());
}
