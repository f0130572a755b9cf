/*
 * Lists the actions taken on an ad-quality incident, each carrying a lowercase string form that
 * getValue returns.
 */
package com.quarilin.ads.quality.base.model;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdQualityVerificationIncidentAction {
   BLOCK("block"),
   REPORT("report"),
   EXECUTE("execute");

   /**
    * Holds a Kotlin EnumEntries view built from values(), so the entries keep declaration order:
    * block, report, execute.
    */
   private static final EnumEntries $ENTRIES =
      EnumEntriesKt.enumEntries(values());

   @NotNull
   private final String value;

   AdQualityVerificationIncidentAction(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }
}
