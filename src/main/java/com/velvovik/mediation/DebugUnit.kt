/*
 * Extension functions give any DebugUnit leveled logging to the Android log under the tag
 * "CAS.AI", with each line prefixed by the unit's logTag and " > ". Every path funnels into
 * debug(message, priority), which writes only when the priority is at or above
 * AdServices.logLevel. The lambda variants check that level first, so message text is built only
 * when it will be written. Other variants add a MediationAd's sourceName prefix or a throwable's
 * stack trace, and two top-level functions expose the same calls with the unit as first argument.
 */
package com.velvovik.mediation

import android.util.Log
import com.velvovik.internal.builderOf
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.core.MediationAd

/**
 * A part of the SDK that logs under its own tag.
 */
interface DebugUnit {
    val logTag: String
}

/**
 * A null unit yields "Unlinked > tag"; a unit with logTag "Ads" and tag "Banner" gives "Ads >
 * Banner".
 */
fun DebugUnit?.getParentLogTag(tag: String): String =
    (this?.logTag ?: "Unlinked") + " > " + tag

@PublishedApi
internal inline fun DebugUnit.isDebugLogEnabled(priority: Int = Log.DEBUG) =
    priority >= AdServices.logLevel

inline fun DebugUnit.debug(priority: Int = Log.DEBUG, message: () -> String) {
    if (isDebugLogEnabled(priority)) {
        debug(message(), priority)
    }
}

/**
 * Any throwable from block is logged after the tag with its stack trace and null is returned, so a
 * null result cannot tell a failure from a block that returned null.
 */
inline fun <T> DebugUnit.debugCatch(tag: String, priority: Int = Log.ERROR, block: () -> T): T? {
    try {
        return block()
    } catch (e: Throwable) {
        debug(
            builderOf(tag, ' ').append(Log.getStackTraceString(e)).toString(),
            priority
        )
        return null
    }
}

internal fun DebugUnit.debug(message: String) = debug(message, Log.DEBUG)

fun DebugUnit.debug(message: String, priority: Int) {
    if (isDebugLogEnabled(priority)) {
        Log.println(priority, "CAS.AI", "${logTag} > $message")
    }
}

internal fun DebugUnit.debug(message: String, error: Throwable, priority: Int = Log.WARN) =
    debug("$message ${Log.getStackTraceString(error)}", priority)

internal fun DebugUnit.debug(message: String, source: MediationAd, priority: Int = Log.DEBUG) {
    if (isDebugLogEnabled(priority)) {
        debug(
            "${source.sourceName}: $message",
            priority
        )
    }
}

internal inline fun DebugUnit.debug(
    source: MediationAd,
    priority: Int = Log.DEBUG,
    message: () -> String
) {
    if (isDebugLogEnabled(priority)) {
        debug(
            "${source.sourceName}: ${message()}",
            priority
        )
    }
}

internal fun DebugUnit.debug(
    message: String,
    source: MediationAd,
    error: Throwable,
    priority: Int = Log.ERROR
) {
    if (isDebugLogEnabled(priority)) {
        debug(
            builderOf("${source.sourceName}: $message", ' ')
                .append(Log.getStackTraceString(error)).toString(),
            priority
        )
    }
}

/** The same as [DebugUnit.debug], for callers that pass the unit as the first argument. */
@JvmName("debugUnit")
fun debug(unit: DebugUnit, message: String, priority: Int) = unit.debug(message, priority)

/** The same as [DebugUnit.isDebugLogEnabled], for callers that pass the unit first. */
@JvmName("isDebugLogEnabledFor")
fun isDebugLogEnabled(unit: DebugUnit, priority: Int) = unit.isDebugLogEnabled(priority)
