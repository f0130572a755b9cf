/*
 * Delivers a native ad impression to the state listener registered under adId, the request id used
 * when the banner loaded. If the legacy component cannot be obtained, it only logs an error. If
 * the store is absent, it is created empty and no listener is found.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.util.Log
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals

internal class NativeAdImpressionTask(
    private val adId: String
) : Function0<Unit> {

    override fun invoke() {
        val component = TapsellInternals.getComponent(LegacyComponent::class.java)
        if (component == null) {
            Log.e(
                LogTag.T_TAPSELL(),
                "Unable to notify native ad impression.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
            return
        }

        if (NativeListenerStoreHolder.instance == null) {
            NativeListenerStoreHolder.instance = NativeListenerStore()
        }
        val listenerStore = NativeListenerStoreHolder.instance!!
        listenerStore.listeners[adId]?.onAdImpression()
    }
}
