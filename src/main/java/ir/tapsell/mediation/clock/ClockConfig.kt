package ir.tapsell.mediation.clock

import ir.tapsell.mediation.core.internal.CoreConfig
import javax.inject.Inject

/** The clock's settings: the SDK config's "clock" object ({"ntpHosts": [...]}). */
class ClockConfig @Inject constructor(val configStore: CoreConfig)
