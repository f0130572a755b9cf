/*
 * Central log tags for the billboard module. The JvmName annotations fix the getter names that
 * Java code calls. Renaming a property leaves those names as they are, but editing a JvmName
 * string breaks every caller.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.internal.log.Tag

/**
 * Log tags for billboard components. Each tag is built once, when the object loads, and every
 * getter returns that same value. Only the billboard getter lacks the $billboard_release suffix.
 */
object LogTag {
    @get:JvmName("getT_ACTIVITY_cs9civ0\$billboard_release")
    internal val T_ACTIVITY = Tag("Activity")

    @get:JvmName("getT_ANIMATOR_cs9civ0\$billboard_release")
    internal val T_ANIMATOR = Tag("Animator")

    /**
     * The only public tag, so its getter, unlike the internal ones, can be called from outside the
     * module.
     */
    @get:JvmName("getT_BILLBOARD_cs9civ0")
    val T_BILLBOARD = Tag("Billboard")

    @get:JvmName("getT_CALLBACK_cs9civ0\$billboard_release")
    internal val T_CALLBACK = Tag("Callback")

    @get:JvmName("getT_DRAW_cs9civ0\$billboard_release")
    internal val T_DRAW = Tag("Draw")

    @get:JvmName("getT_EVENT_cs9civ0\$billboard_release")
    internal val T_EVENT = Tag("Event")

    @get:JvmName("getT_JAVASCRIPT_cs9civ0\$billboard_release")
    internal val T_JAVASCRIPT = Tag("Javascript")

    @get:JvmName("getT_PLAYER_cs9civ0\$billboard_release")
    internal val T_PLAYER = Tag("Player")

    @get:JvmName("getT_TRIGGER_cs9civ0\$billboard_release")
    internal val T_TRIGGER = Tag("Trigger")

    @get:JvmName("getT_WEBVIEW_cs9civ0\$billboard_release")
    internal val T_WEBVIEW = Tag("Webview")
}
