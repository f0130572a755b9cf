/*
 * Logs an error under billboard, show and activity tags when the full screen activity is started
 * without an ad id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag as MediationLogTag

internal object MissingAdIdLogger : () -> Unit {
    override fun invoke(): Unit = Tlog.error(
        LogTag.T_BILLBOARD, MediationLogTag.T_SHOW, LogTag.T_ACTIVITY,
        "No ad id was provided in full screen activity."
    )
}
