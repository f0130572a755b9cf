package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.ClockConfig
import javax.inject.Inject

/** What the clock's sync service is built from: its store and the clock's config. */
class ClockDependencies @Inject constructor(val timeSource: ClockStore, val ntpSettings: ClockConfig)
