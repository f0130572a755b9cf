package com.quarilin.ads.quality.base.model;

import org.jetbrains.annotations.NotNull;

import enums.EntryList;
import enums.EntryLists;

public enum AdQualityVerificationIncidentType {
   /**
    * Each constant keeps a lowercase string, but this type has no getter that exposes it.
    */
   TIME_LIMIT("time_limit"),
   CLICKS_THRESHOLD("clicks_threshold"),
   INCIDENT_REPORT("incident_report");

   private static final EntryList $ENTRIES =
      EntryLists.of(values());

   @NotNull
   private final String value;

   AdQualityVerificationIncidentType(String value) {
      this.value = value;
   }
}
