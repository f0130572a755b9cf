package ir.tapsell.mediation.internal

import okhttp3.ResponseBody

internal class ResponseBodyCloser(private val reportSendSuccessLogger: ReportSendSuccessLogger) :
    (ResponseBody) -> Unit {
    /**
     * The body is never read. This only calls reportSendSuccessLogger.
     */
    override fun invoke(responseBody: ResponseBody) {
        reportSendSuccessLogger()
    }
}
