/*
 * A single-method interface, so a Kotlin lambda can serve as one.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall

/**
 * Takes a zone's waterfall once it is available (cached or fetched).
 */
internal fun interface WaterfallConsumer {
    fun consume(waterfall: Waterfall)
}
