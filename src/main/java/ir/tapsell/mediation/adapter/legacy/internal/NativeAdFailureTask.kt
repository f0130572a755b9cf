/*
 * Delivers a native ad failure to the state listener registered under adId. If the legacy
 * component cannot be obtained, it only logs an error and returns. A missing listener store is
 * created empty, and then no listener is called.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.util.Log
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals

internal class NativeAdFailureTask(
    private val adId: String,
    private val errorMessage: String?
) : Function0<Unit> {

    override fun invoke() {
        val component = TapsellInternals.getComponent(LegacyComponent::class.java)
        if (component == null) {
            Log.e(
                LogTag.T_TAPSELL(),
                "Unable to notify native ad impression failure.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
            return
        }

        if (NativeListenerStoreHolder.instance == null) {
            NativeListenerStoreHolder.instance = NativeListenerStore()
        }
        val listenerStore = NativeListenerStoreHolder.instance!!

        // A null message is passed on as an empty string. An adId with no registered listener is
        // ignored without error.
        listenerStore.listeners[adId]?.onAdFailed(errorMessage ?: "")
    }
}
