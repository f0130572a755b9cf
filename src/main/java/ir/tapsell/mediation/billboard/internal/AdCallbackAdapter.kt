/*
 * Passes one loaded ad to the handler as a one-element list.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad

internal class AdCallbackAdapter(private val handler: AdsLoadedHandler) : (Ad) -> Unit {
override fun invoke(ad: Ad) {
        handler.invoke(listOf(ad))
    }
}
