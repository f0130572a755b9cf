/*
 * Logs an error under billboard, show and activity tags when no onboard ad matches the given id,
 * attaching that id to the entry.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag as MediationLogTag

internal class MissingOnboardAdLogger(
    val adId: String
) : () -> Unit {
    override fun invoke(): Unit = Tlog.error(
        LogTag.T_BILLBOARD, MediationLogTag.T_SHOW, LogTag.T_ACTIVITY,
        "No onboard ad was found with the provided id.", "adId" to adId
    )
}
