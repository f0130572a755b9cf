/*
 * Posts one status record for an ad to the server's v1/status endpoint when run, on the calling
 * thread. The body carries the status, casId, format label, network and unit label. When there is
 * an error, it also carries the error's code and message.
 */
package com.velvovik.internal.services

import android.util.Log
import com.velvovik.internal.http.HttpUtils.executeRequest
import com.velvovik.internal.http.HttpUtils.postJson
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError
import okhttp3.Request
import org.json.JSONObject

/**
 * A report of an ad's state to the server's status API: 32 revenue fell more than 20 %, 64
 * revenue undisclosed, 128 show failed.
 */
internal class AdStatusReport(
    private val status: Int,
    private val casId: String,
    private val error: AdError?,
    private val format: AdFormat,
    private val network: Int,
    private val unitLabel: String?
) : Runnable {
    override fun run() {
        val body = JSONObject().put("status", status).put("cas_id", casId).put("format", format.label)
            .put("network", network).put("label", unitLabel)
        // A null error message, like a null unitLabel above, leaves its key out, because
        // JSONObject.put with null removes the name.
        if (error != null) body.put("error", error.code).put("message", error.message)
        val builder = Request.Builder().url(AdServices.serverUrl("v1/status"))
        builder.postJson(body.toString(), true)
        // use closes the response; only its status code is read, for the log.
        builder.executeRequest(AdServices).use {
            AdServices.debug("Status $status reported: ${it.code}", Log.VERBOSE)
        }
    }
}

/** A failure report is a status report with the error. */
internal typealias AdErrorReport = AdStatusReport
