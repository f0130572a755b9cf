/*
 * Response-body callback that ignores the body and just invokes the sent logger.
 */
package ir.tapsell.mediation.billboard.internal

import okhttp3.ResponseBody

internal class ResponseBodyHandler(
    private val sentLogger: ReportSentLogger
) : (ResponseBody) -> Unit {
    override fun invoke(body: ResponseBody) {
        sentLogger.invoke()
    }
}
