/*
 * Persists the user consent status as an integer ordinal in TapsellStorage, defaulting to
 * UNKNOWN's ordinal when nothing is stored, and logs the loaded value on creation.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ConsentStorage(storage: TapsellStorage) {

  var storedConsentStatus by storage.storedInt(
    "tapsell_user_consent_status",
    UserConsentStatus.UNKNOWN.ordinal
  )

  init {
    Tlog.trace(T_MEDIATOR, "storedConsentStatus: ${UserConsentStatus.fromInt(storedConsentStatus)}")
  }
}
