/*
 * Holds the SDK's log Tag values as object properties built once. The three public ones have fixed
 * JVM getter names for Java callers, while T_TASK and T_CONFIG stay module-internal.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.log.Tag

object LogTag {
    /**
     * Each tag is built once when the object loads, and every getter returns that same value.
     */
    @get:JvmName("getT_TAPSELL_cs9civ0")
    val T_TAPSELL = Tag("Tapsell")

    @get:JvmName("getT_INIT_cs9civ0")
    val T_INIT = Tag("Initialization")

    @get:JvmName("getT_UTILS_cs9civ0")
    val T_UTILS = Tag("Utils")

    internal val T_TASK = Tag("Task")

    internal val T_CONFIG = Tag("Config")

    /**
     * T_TAPSELL is static, so Java callers reach it without INSTANCE; it gives the logcat tag.
     */
    @JvmStatic
    @JvmName("T_TAPSELL")
    fun T_TAPSELL(): String = T_TAPSELL.value
}
