/*
 * Runs one callback request in the background to a URL passed in the worker's input data. Each run
 * first injects the API repository and report manager from the billboard component, then sends the
 * callback. A failed send stores its error message in lastError and asks for a retry. A successful
 * send can report success, and onMaximumRetriesReached can report failure with lastError, but only
 * when the matching input flag is set and an ad id and tag are present.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardApiRepository
import ir.tapsell.mediation.billboard.internal.CallbackReportManager
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

internal class CallbackCallerTask(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineTapsellTask("BillboardCallbackCaller", context, parameters) {
    lateinit var networkCourier: BillboardApiRepository

    lateinit var callbackReporter: CallbackReportManager

    var lastError: String? = null

    override suspend fun perform(): TaskResult {
        // Both lateinit fields are set only by this call, so it must run before either is used;
        // reading them earlier throws.
        TapsellInternals.requireComponent(BillboardComponent::class.java).inject(this)

        // A missing URL ends the task as a failure rather than a retry, because no later attempt
        // could supply it.
        val url = inputData.getString("input-data-url") ?: return TaskResult.Failure(
            Throwable("Callback URL is not provided"),
        )

        val result = networkCourier.sendCallback(url)
        return if (result.isFailure) {
            lastError = result.exceptionOrNull()?.message

            TaskResult.Retry
        } else {
            if (inputData.getBoolean("input-data-success-report", false)) {
                // A missing ad id or tag skips the report but still returns Success, because the
                // callback itself already went through.
                val adId = inputData.getString("input-data-ad-id") ?: return TaskResult.Success
                val tag = inputData.getString("input-data-tag") ?: return TaskResult.Success

                callbackReporter.report(
                    UrlCallbackReport(
                        adId = adId,
                        tag = tag,
                        success = true,
                    ),
                )
            }

            TaskResult.Success
        }
    }

    /**
     * The flag defaults to false, so no failure report is sent unless the enqueuer asked for one.
     */
    override fun onMaximumRetriesReached() {
        if (inputData.getBoolean("input-data-failure-report", false)) {
            val adId = inputData.getString("input-data-ad-id") ?: return
            val tag = inputData.getString("input-data-tag") ?: return

            callbackReporter.report(
                UrlCallbackReport(
                    adId = adId,
                    tag = tag,
                    success = false,
                    message = lastError,
                ),
            )
        }
    }
}
