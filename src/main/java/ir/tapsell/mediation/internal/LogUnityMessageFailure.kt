/*
 * Logs a failed send of a Unity message as an error under the Unity tag. It attaches the exception
 * and the message name, and also reports it to Sentry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.UnityConstants.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class LogUnityMessageFailure(private val exception: Exception, private val messageName: String) : () -> Unit {

    override fun invoke() {
        Tlog.error.message("Unable to send unity message.")
            .withTag(LogTag.T_UNITY)
            .withError(exception)
            .withData("MessageName", messageName)
            .withData("Message", messageName)
            .reportToSentry()
            .log()
    }
}
