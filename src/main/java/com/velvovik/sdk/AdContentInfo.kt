/*
 * Exposes read-only facts about one ad to the app: its format, source, unit, creative, revenue,
 * impression depth and placement.
 */
package com.velvovik.sdk

/**
 * What the app learns of a loaded or shown ad: its format, the network that serves it and the
 * revenue of its impression.
 */
interface AdContentInfo {
    val format: AdFormat
    val sourceName: String
    val sourceId: Int
    /**
     * May be null.
     */
    val sourceUnitId: String?
    val creativeId: String?

    /** Revenue of one impression in USD. */
    val revenue: Double

    /** 0 undisclosed, 1 the bid price, 2 the floor, 3 estimated. */
    val revenuePrecision: Int

    /** Revenue of all impressions since the app started, in USD. */
    val revenueTotal: Double
    val impressionDepth: Int
    val placement: String?
}
