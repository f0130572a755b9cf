/*
 * Consent reaches the network SDK through one override, which passes the flag to the SDK's static
 * setter with the context kept from construction.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell

/**
 * Passes the SDK's consent on to the network's SDK.
 */
@Keep
class LegacyAdapterGdprManager(private val context: Context) : AdapterGdprManager<LegacyComponent>() {
    /**
     * The activity is never used, so consent can be set with a null activity.
     */
    override fun setUserConsent(activity: Activity?, status: Boolean) = Tapsell.setGdprConsent(context, status)
}
