package ir.tapsell.mediation.clock.internal

/** The sync service, built on first use, and the device clock it falls back on. */
class ClockServiceHolder(@JvmField val ntpSyncService: ClockService, val deviceClock: SystemTimeSource)
