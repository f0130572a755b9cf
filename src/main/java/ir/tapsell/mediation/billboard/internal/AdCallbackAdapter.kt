package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ka.g0_2

internal class AdCallbackAdapter(private val handler: AdsLoadedHandler) : (Ad) -> Unit {
override fun invoke(ad: Ad) {
        // Converts the loaded ad before handing it to the handler.
        handler.invoke(g0_2.l(ad))
    }
}
