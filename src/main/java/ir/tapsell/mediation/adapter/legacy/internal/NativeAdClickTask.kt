/*
 * Handles a click on the native ad keyed by adId. If the legacy component cannot be obtained, it
 * only logs an error. Otherwise it tells the registered state listener and then forwards the click
 * to the Tapsell SDK through the UI executor. Listeners are registered under requestId and ad
 * infos are stored under requestId, so the adId passed here must be that request id for either
 * lookup to succeed.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.util.Log
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.uiExecutor

internal class NativeAdClickTask(
    private val adId: String
) : Function0<Unit> {

    override fun invoke() {
        val component = TapsellInternals.getComponent(LegacyComponent::class.java)
        if (component == null) {
            Log.e(
                LogTag.T_TAPSELL(),
                "Unable to notify native ad click.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
            return
        }

        // An empty store is created if none exists yet; in that case the listener lookup below
        // finds nothing, and the callback is skipped.
        if (NativeListenerStoreHolder.instance == null) {
            NativeListenerStoreHolder.instance = NativeListenerStore()
        }
        val listenerStore = NativeListenerStoreHolder.instance!!
        listenerStore.listeners[adId]?.onAdClicked()

        val adapter = LegacyAdapterProvider.get()

        // Checked after the listener has already been told, so a missing ad info still leaves
        // onAdClicked delivered before the exception is thrown.
        val adInfo = adapter.nativeAdInfos[adId]
        if (adInfo != null) {
            // The SDK click call is handed to uiExecutor rather than run inline on this thread.
            uiExecutor(
                NativeAdClickOperation(adapter, adInfo)
            )
        } else {
            throw AdNotFoundException(
                AdNetwork.Name.Legacy,
                AdType.NATIVE,
                adId
            )
        }

    }
}
