/*
 * Lists the kinds of ad-quality incident, each paired with a lowercase string value.
 */
package com.quarilin.ads.quality.base.model;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdQualityVerificationIncidentType {
   TIME_LIMIT("time_limit"),
   CLICKS_THRESHOLD("clicks_threshold"),
   INCIDENT_REPORT("incident_report");

   /**
    * Wraps values() as Kotlin EnumEntries, in declaration order.
    */
   private static final EnumEntries $ENTRIES =
      EnumEntriesKt.enumEntries(values());

   @NotNull
   private final String value;

   /**
    * Stores the string form given in each constant's declaration.
    */
   AdQualityVerificationIncidentType(String value) {
      this.value = value;
   }
}
