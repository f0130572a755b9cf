/*
 * Writes a snapshot's wall time, boot time and offset as three long entries in the SDK storage.
 */
package ir.tapsell.mediation.clock.internal

/** The cache of the last sync, read back by TapsellClock under the same keys. */
class ClockStorage(@JvmField val clockStore: ClockStore, @JvmField val timeSource: SystemTimeSource) {
    /**
     * Synchronized on this holder, so two updates cannot interleave and leave keys from different
     * snapshots.
     */
    fun update(snapshot: ClockSnapshot) = synchronized(this) {
        clockStore.storage.put("clock_cached_current_time", snapshot.currentTimeMs)
        clockStore.storage.put("clock_cached_elapsed_time", snapshot.elapsedTimeMs)
        clockStore.storage.put("clock_cached_offset", snapshot.offsetMs)
    }
}
