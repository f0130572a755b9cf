/*
 * Callback that stores a ready TrustedTimeClient in the shared holder, where later reads find it,
 * and then logs a debug message.
 */
package ir.tapsell.mediation.clock.internal

import com.google.android.gms.time.TrustedTimeClient
import ir.tapsell.mediation.core.internal.log.Tlog

internal class TrustedTimeSetup(private val holder: TrustedTimeHolder) : (TrustedTimeClient) -> Unit {
    override fun invoke(it: TrustedTimeClient) {
        holder.trustedTimeClient = it

        Tlog.debug(TAG, "Trusted-time client sets up successfully.")
    }
}
