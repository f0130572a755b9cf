/*
 * Sends one HTTP notice request in the background and only logs the outcome.
 */
package com.velvovik.internal.http

import android.util.Log
import com.velvovik.internal.http.HttpUtils.executeRequest
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.debug
import okhttp3.Request

/** Sends a notice of an auction's result (win, loss or billing) to the URL the bid gave. */
internal class LossNoticeRunnable(private val builder: Request.Builder, private val unit: DebugUnit) : Runnable {
    override fun run() {
        try {
            // The response is closed after its status code is logged. Any error, from the network
            // or elsewhere, is logged and never leaves run.
            builder.executeRequest(unit).use { unit.debug("Notice sent: ${it.code}", Log.VERBOSE) }
        } catch (e: Throwable) {
            unit.debug("Notice failed: $e", Log.WARN)
        }
    }
}
