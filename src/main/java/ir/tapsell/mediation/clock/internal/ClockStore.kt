package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.core.internal.TapsellStorage
import javax.inject.Inject

/** Where the last sync is kept: the SDK's storage (its preferences). */
class ClockStore @Inject constructor(@JvmField val storage: TapsellStorage)
