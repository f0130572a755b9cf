/*
 * Helpers for an ad mediation SDK: they read bid responses and string arrays from JSON, turn ad
 * sizes into pixel layout params, write debug logs, run queued event callbacks, compare version
 * strings, and detach views or hide system bars. The functions keep no shared state. Several of
 * them catch their own failures and pass them to logError with AdServices at priority 6 instead of
 * throwing.
 */
@file:JvmName("CASUtils")

package com.velvovik.internal

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASEvent
import com.cleversolutions.ads.AdSize
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.max

/**
 * Forwards to debug, which takes the message before the type.
 */
@Deprecated("This function was a bug and will be removed soon.")
fun print(unit: DebugUnit, type: Int, message: String) {
    debug(unit, message, type)
}

/**
 * Returns null when the key is missing or its value is not a JSONArray. If any element cannot be
 * read as a string, it logs the error and returns null, never a partial array.
 */
fun optStringArray(json: JSONObject, name: String): Array<String>? {
    val array = json.opt(name) as? JSONArray
    if (array != null) {
        return try {
            Array(array.length()) { array.getString(it) }
        } catch (e: Throwable) {
            logError(e, StringBuilder("Opt Array failed for name $name").append(' '), AdServices, 6)
            null
        }
    }
    return null
}

/**
 * Walks the seatbid entries in order and returns the first non-empty bid that matches.
 * getJSONObject throws JSONException when an element is not an object, which is why the function
 * declares that exception.
 */
@Throws(JSONException::class)
fun parseBidResponse(json: JSONObject, impId: String): BidResponse? {
    if (json.length() == 0) return null
    val seatBids = json.optJSONArray("seatbid") ?: return null
    val seatsCount = seatBids.length()
    for (i in 0..<seatsCount) {
        val seatBid = seatBids.getJSONObject(i)
        val bids = seatBid.optJSONArray("bid") ?: continue
        val bidsCount = bids.length()
        for (j in 0..<bidsCount) {
            val bidObj = bids.getJSONObject(j)
            if (bidObj.length() == 0) continue
            // A lone bid in its array is accepted whatever its impid, so a single bid with impid
            // "a" still matches impId "b". When cur or price is absent, the result falls back to
            // "USD" and 0.0.
            if (bids.length() == 1 || bidObj.optString("impid") == impId) {
                return BidResponse(
                    bidObj,
                    seatBid.optString("seat"),
                    json.optString("bidid"),
                    json.optString("cur", "USD"),
                    bidObj.optDouble("price", 0.0),
                    bidObj.optString("adm")
                )
            }
        }
    }
    return null
}

fun loadClassOrNull(className: String): Class<*>? {
    return try {
        // Class.forName also initializes the class, so initializer errors are caught here too and
        // also give null.
        Class.forName(className)
    } catch (ignore: Throwable) {
        null
    }
}

fun createAdLayoutParams(currentSize: AdSize, context: Context, fallbackSizeType: Int): ViewGroup.LayoutParams {
    val scale = context.resources.displayMetrics
    // Types 0 to 2 pick a fixed size, and any other value keeps currentSize.
    val size = when (fallbackSizeType) {
        0 -> AdSize.BANNER
        1 -> AdSize.LEADERBOARD
        2 -> AdSize.MEDIUM_RECTANGLE
        else -> currentSize
    }
    // Rounds dp to pixels by adding 0.5 before truncating: 320 dp at density 2.75 is 880 + 0.5,
    // which gives 880.
    val widthPixel = (size.width * scale.density + 0.5f).toInt()
    val heightPixel = (size.height * scale.density + 0.5f).toInt()
    return ViewGroup.LayoutParams(widthPixel, heightPixel)
}

fun createFittedLayoutParams(currentSize: AdSize, context: Context): ViewGroup.LayoutParams {
    val scale = context.resources.displayMetrics
    // Heights of 250 or more are capped to the MEDIUM_RECTANGLE height, while the width is kept.
    val height = if (currentSize.height < 250) currentSize.height else AdSize.MEDIUM_RECTANGLE.height
    val widthPixel = (currentSize.width * scale.density + 0.5f).toInt()
    val heightPixel = (height * scale.density + 0.5f).toInt()
    return ViewGroup.LayoutParams(widthPixel, heightPixel)
}

fun debugLogChunks(unit: DebugUnit, tag: String, message: String) {
    // Each chunk is logged at priority 2 with the "(D) tag:" prefix.
    if (!MediationAdFactory.isDevLogsEnabled || message.isEmpty()) return
    // Long messages are split to fit the logcat line limit
    val chunks = message.chunked(3000)
    for (i in chunks) {
        debug(unit, "(D) $tag: $i", 2)
    }
}

fun runEventNodes(event: CASEvent<Runnable>) {
    // The root is read before clear so that the detached chain can still be walked.
    var current = event.getRoot()
    event.clear()
    while (current != null) {
        // next is saved before run, so the walk does not depend on the node after its callback has
        // run.
        val next = current.next
        try {
            current.value.run()
        } catch (e: Throwable) {
            // A failing callback is logged and the remaining nodes still run.
            Log.e("CAS", "From event", e)
        }
        current = next
    }
}

/**
 * Builds a short key from the name length and its lowercase first character.
 */
fun toLengthPrefixKey(name: String): String {
    // For example, "Banner" gives "6b".
    return if (name.isEmpty()) ""
    else "${name.length}${name.first().lowercaseChar()}"
}

fun removeFromParent(view: View) {
    try {
        val parent = view.parent
        // A parent that is not a ViewGroup is left untouched.
        if (parent is ViewGroup)
            parent.removeView(view)
    } catch (e: Throwable) {
        logError(e, StringBuilder("Remove View from parent failed "), AdServices, 6)
    }
}

/**
 * Compares dot-separated numeric versions.
 * Returns true when either version is empty or [version] is not lower than [requiredVersion].
 */
fun isVersionAtLeast(version: String?, requiredVersion: String?): Boolean {
    if (version == requiredVersion) return true
    if (version.isNullOrEmpty() || requiredVersion.isNullOrEmpty()) return true
    if (version == requiredVersion) return true

    // Each part goes through toInt, so a non-numeric part such as "1.2-beta" throws
    // NumberFormatException.
    val parts1 = version.split(".")
    val parts2 = requiredVersion.split(".")

    val maxLength = max(parts1.size, parts2.size)

    for (i in 0..<maxLength) {
        // Missing parts count as 0, so "1.2" and "1.2.0" are equal, and "1.10" beats "1.9" because
        // 10 > 9.
        val part1 = if (i < parts1.size) parts1[i].toInt() else 0
        val part2 = if (i < parts2.size) parts2[i].toInt() else 0
        if (part1 < part2) return false
        if (part1 > part2) return true
    }

    return true
}

@Suppress("DEPRECATION")
fun hideSystemBars(window: Window) {
    try {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Hidden bars reappear for a moment when the user swipes from the edge.
        controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller?.hide(WindowInsetsCompat.Type.systemBars())
    } catch (e: Throwable) {
        logError(e, StringBuilder("Hide System bars failed "), AdServices, 6)
    }
}

/** A builder that begins with the text and the separator. */
fun builderOf(text: String, separator: Char): StringBuilder = StringBuilder(text).append(separator)

/** Logs the message in the builder with the error's stack trace. */
fun logError(e: Throwable, message: StringBuilder, unit: DebugUnit, priority: Int) {
    // The stack trace is appended to the caller's builder, so that builder is changed.
    debug(unit, message.append(Log.getStackTraceString(e)).toString(), priority)
}

/** The settings of a config object: keys in lower case, JSON null as null. */
fun parseSettingsMap(json: JSONObject): MutableMap<String, Any?> {
    val map = HashMap<String, Any?>()
    val keys = json.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = json.opt(key)
        // Keys that differ only in case collide after lowercasing, and the last one iterated wins.
        map[key.lowercase()] = if (value == JSONObject.NULL) null else value
    }
    return map
}
