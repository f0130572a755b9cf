/*
 * connect starts an asynchronous Play services request and returns at once. On success the client
 * goes to a TrustedTimeSetup bound to this holder; on failure only a warning is logged.
 */
package ir.tapsell.mediation.clock.internal

import android.content.Context
import com.google.android.gms.time.TrustedTime
import com.google.android.gms.time.TrustedTimeClient
import ir.tapsell.mediation.core.internal.log.Tlog
import javax.inject.Inject

/** Holds the trusted-time client once Play services give one ([connect]). */
class TrustedTimeHolder @Inject constructor(private val context: Context) {
    /**
     * Null until a connect succeeds. Volatile, so a value set from the task's callback is seen by
     * readers on other threads.
     */
    @JvmField
    @Volatile
    var trustedTimeClient: TrustedTimeClient? = null

    fun connect() {
        val setup = TrustedTimeSetup(this)
        TrustedTime.createClient(context)
            .addOnSuccessListener { setup(it) }
            .addOnFailureListener { Tlog.warn(TAG, "Trusted-time client could not be set up", "error" to it.message) }
    }
}
