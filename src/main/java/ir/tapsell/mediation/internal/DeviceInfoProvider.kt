/*
 * Holds the context and a TelephonyManager that is looked up once, on first access.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The device facts that waterfall requests carry: the telephony manager gives the carrier.
 */
internal class DeviceInfoProvider(val context: Context) {
    @JvmField
    val telephonyManager: Lazy<TelephonyManager?> = lazy {
        // as? gives null instead of throwing when the service is null or of another type.
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}
