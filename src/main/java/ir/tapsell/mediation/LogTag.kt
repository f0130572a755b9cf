/*
 * Holds the mediator's log tags as single shared Tag instances, passed in pairs to Tlog calls such
 * as those in AdRequestManager.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

/**
 * The mediator's log tags. Java reads them through the getters named below.
 */
object LogTag {
    @get:JvmName("getT_MEDIATOR_cs9civ0\$mediator_unityRelease")
    val T_MEDIATOR = Tag("Mediator")

    @get:JvmName("getT_ADAPTER_cs9civ0\$mediator_unityRelease")
    val T_ADAPTER = Tag("Adapter")

    @get:JvmName("getT_WATERFALL_cs9civ0\$mediator_unityRelease")
    val T_WATERFALL = Tag("Waterfall")

    /**
     * From here on, the tags keep Kotlin's default getter names.
     */
    val T_REQUEST = Tag("Request")

    val T_SHOW = Tag("Show")

    val T_REPORT = Tag("Report")

    val T_PROXY = Tag("Proxy")
}
