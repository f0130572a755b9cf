/*
 * elapsedRealtime counts from boot, including deep sleep, and does not move when the wall clock is
 * changed.
 */
package ir.tapsell.mediation.clock.internal

import android.os.SystemClock

/** The device's clocks: its wall clock, which the user may set, and the boot clock. */
class SystemTimeSource {
    fun currentTimeMs(): Long = System.currentTimeMillis()

    fun elapsedTimeMs(): Long = SystemClock.elapsedRealtime()
}
