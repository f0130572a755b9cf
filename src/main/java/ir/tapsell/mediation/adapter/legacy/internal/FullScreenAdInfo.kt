/*
 * Pairs a full-screen ad's zone id with the ad id returned for it.
 */
package ir.tapsell.mediation.adapter.legacy.internal

data class FullScreenAdInfo(val zoneId: String, val adId: String)
