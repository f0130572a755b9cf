/*
 * Builds and posts one ad event to the server's v1/event endpoint. Fields come in through
 * setContent or through Json's name-then-value calls. When run, on the calling thread, it copies
 * the fields, adds type and casId, and posts the copy.
 */
package com.velvovik.internal.services

import android.util.Log
import com.velvovik.internal.content.ActiveAdContent
import com.velvovik.internal.http.HttpUtils.executeRequest
import com.velvovik.internal.http.HttpUtils.postJson
import com.velvovik.mediation.debug
import com.cleversolutions.ads.AdError
import okhttp3.Request
import org.json.JSONObject

/** An event of an ad, sent to the server's event API when it runs. */
internal class EventRequest(private val casId: String, private val type: Int) : Runnable {

    /** The event's fields, written one name and value after the other. */
    class Json {
        @JvmField
        val fields = JSONObject()
        private var name = ""

        /**
         * Each value call writes under the name set last, so name must come before its value. A
         * second value under the same name replaces the first.
         */
        fun name(name: String) {
            this.name = name
        }

        fun longValue(value: Long) {
            fields.put(name, value)
        }

        /**
         * A NaN or infinite double makes JSONObject.put throw.
         */
        fun doubleValue(value: Double) {
            fields.put(name, value)
        }

        /**
         * A null string removes the current name instead of storing a value.
         */
        fun stringValue(value: String?) {
            fields.put(name, value)
        }
    }

    val json = Json()

    fun setContent(content: ActiveAdContent, error: AdError?) {
        json.fields.put("format", content.format.label)
            .put("network", content.getAdNetworkId())
            .put("source", content.sourceName)
            .put("unit", content.sourceUnitId)
            .put("label", content.unitLabel)
            .put("cpm", content.cpm)
            .put("precision", content.revenuePrecision)
            .put("placement", content.placement)
            .put("creative", content.creativeId)
        if (error != null) json.fields.put("error", error.code)
    }

    override fun run() {
        // Working on a copy keeps type and cas_id out of fields, so fields stays exactly as it was
        // set.
        val body = JSONObject(json.fields.toString()).put("type", type).put("cas_id", casId)
        val builder = Request.Builder().url(AdServices.serverUrl("v1/event"))
        builder.postJson(body.toString(), true)
        builder.executeRequest(AdServices).use {
            AdServices.debug("Event $type sent: ${it.code}", Log.VERBOSE)
        }
    }
}
