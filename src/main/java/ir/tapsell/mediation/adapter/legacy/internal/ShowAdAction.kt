/*
 * No-argument callback that asks the Tapsell SDK to show a stored full-screen ad, identified by
 * its zone and ad id, in the given activity.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity

import ir.tapsell.mediation.adapter.legacy.adaptation.`FullScreenAdProvider$showAd$1$1$1`
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellShowOptions

internal class ShowAdAction(
    private val activity: Activity,
    private val showRequest: FullScreenAdInfo,
    private val adStateListener: AdapterAdStateListener.ClosableAdStateListener,
    private val adRequestConfig: LegacyAdStore
) : () -> Unit {

    override fun invoke() {
        // Uses default show options, and wraps the listener and ad store into the last argument.
        Tapsell.showAd(
            activity,
            showRequest.zoneId,
            showRequest.adId,
            TapsellShowOptions(),
            `FullScreenAdProvider$showAd$1$1$1`(adStateListener, adRequestConfig)
        )
    }
}
