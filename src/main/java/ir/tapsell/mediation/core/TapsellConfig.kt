/*
 * Typed getters over CoreConfig, each reading one key and falling back to a fixed default when the
 * key is absent or has another type.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.AppStatus
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days

fun CoreConfig.getLogcatLogLevel(): LogLevel {
    val levelName = getString("logcatLogLevel", "")
    // An empty name gives INFO, while any other name must match a LogLevel constant exactly or
    // valueOf throws IllegalArgumentException.
    return if(levelName.isEmpty()) LogLevel.INFO else LogLevel.valueOf(levelName)
}

fun CoreConfig.getLogcatLogDataEnabled(): Boolean =
    getBoolean("logcatLogDataEnabled", false)

fun CoreConfig.getAppStatus(): AppStatus =
    AppStatus.fromString(getString("appStatus", AppStatus.ACTIVE.toString()))

fun CoreConfig.getApiBaseUrl() =
    getString("apiBaseUrl", "https://sdk.tapsell.ir/")

fun CoreConfig.getConfigUpdateEnabled() =
    getBoolean("configUpdateEnabled", false)

/**
 * With no stored value the interval is one day, returned as a Time built by getTime from
 * milliseconds.
 */
fun CoreConfig.getConfigUpdateInterval() =
    getTime("configUpdateInterval", days(1))

fun CoreConfig.getUserIdUpdateInterval(): Time =
    getTime("userIdUpdateInterval", days(1))

fun CoreConfig.getUserIdUpdateEnabled(): Boolean =
    getBoolean("userIdUpdateEnabled", true)

fun CoreConfig.getAppsQueryEnabled(): Boolean =
    getBoolean("appsQueryEnabled", true)

fun CoreConfig.getConfigId(): String =
    getString("id", "68441e2311108355f40d6b57_685ed98f94b874566969c098")
