/*
 * Handles a batch of fetched ads. Each ad is reported to the listener by id, handed to the
 * loader's ads holder under the request, and subtracted from the shared remaining counter.
 * Whatever count is left becomes that many "No ad available" failures.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.load.AdLoadListener
import ir.tapsell.mediation.billboard.ad.load.AdLoader
import ir.tapsell.mediation.billboard.ad.load.AdRequest

import kotlin.jvm.internal.Ref

internal class AdsLoadedHandler(
    private val remaining: Ref.IntRef,
    private val listener: AdLoadListener,
    private val loader: AdLoader,
    private val request: AdRequest
) : (List<Ad>) -> Unit {
    override fun invoke(ads: List<Ad>) {
        ads.forEach { ad ->
            listener.onLoad(ad.id)
            loader.adsHolder.onNewAdAvailable(request, ad)
            remaining.element -= 1
        }
        // For example, five wanted and two delivered bring the counter to three, so three failures
        // follow.
        if (remaining.element > 0) {
            repeat(remaining.element) {
                listener.onFailure("No ad available")
            }
        }
    }
}
