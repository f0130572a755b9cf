package com.quarilin.ads.quality.base.model;

import org.jetbrains.annotations.NotNull;

import enums.EntryList;
import enums.EntryLists;

public enum AdQualityVerificationIncidentAction {
   /**
    * getValue returns these strings, so renaming a constant keeps its string value.
    */
   BLOCK("block"),
   REPORT("report"),
   EXECUTE("execute");

   private static final EntryList $ENTRIES =
      EntryLists.of(values());

   @NotNull
   private final String value;

   AdQualityVerificationIncidentAction(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }
}
