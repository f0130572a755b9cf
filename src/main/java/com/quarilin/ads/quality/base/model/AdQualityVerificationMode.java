package com.quarilin.ads.quality.base.model;

import enums.EntryList;
import enums.EntryLists;

public enum AdQualityVerificationMode {
   FAST_VERIFICATION,
   LONG_VERIFICATION;

   /**
    * Holds the constants in declaration order, as values() returns them.
    */
   private static final EntryList $ENTRIES =
      EntryLists.of(values());
}
