/*
 * Read-only properties describing one served ad; priceAccuracy tells how exact cpm is, and
 * identifier and creativeIdentifier may be null.
 */
package com.cleversolutions.ads

/**
 * The state of one loaded ad as the earlier API reports it: the network that serves it and its
 * price.
 */
interface AdStatusHandler {
    val network: String
    val cpm: Double

    /** 0 precise, 1 floor, 2 estimated. */
    val priceAccuracy: Int
    val versionInfo: String
    val identifier: String?
    val adType: AdType
    val lifetimeRevenue: Double
    val creativeIdentifier: String?
    val impressionDepth: Int
}
