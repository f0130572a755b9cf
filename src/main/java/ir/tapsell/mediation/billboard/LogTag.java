package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.core.internal.log.Tag;

import org.jetbrains.annotations.NotNull;

/**
 * Log tags for billboard components. Each tag is built once, when the class loads, through
 * Tag.constructor_impl.
 */
public final class LogTag {

    @NotNull
    public static final LogTag INSTANCE = new LogTag();

    @NotNull
    public static final String activityTag = Tag.constructor_impl("Activity");
    @NotNull
    public static final String animatorTag = Tag.constructor_impl("Animator");
    @NotNull
    public static final String billboardTag = Tag.constructor_impl("Billboard");
    @NotNull
    public static final String callbackTag = Tag.constructor_impl("Callback");
    @NotNull
    public static final String drawTag = Tag.constructor_impl("Draw");
    @NotNull
    public static final String eventTag = Tag.constructor_impl("Event");
    @NotNull
    public static final String javascriptTag = Tag.constructor_impl("Javascript");
    @NotNull
    public static final String playerTag = Tag.constructor_impl("Player");
    @NotNull
    public static final String triggerTag = Tag.constructor_impl("Trigger");
    @NotNull
    public static final String webviewTag = Tag.constructor_impl("Webview");

    /**
     * The getters return the cached tag strings, so a call never builds a new tag. Only the
     * billboard getter lacks the $billboard_release suffix.
     */
    @NotNull
    public final String getT_ACTIVITY_cs9civ0$billboard_release() {
        return activityTag;
    }

    @NotNull
    public final String getT_ANIMATOR_cs9civ0$billboard_release() {
        return animatorTag;
    }

    @NotNull
    public final String getT_BILLBOARD_cs9civ0() {
        return billboardTag;
    }

    @NotNull
    public final String getT_CALLBACK_cs9civ0$billboard_release() {
        return callbackTag;
    }

    @NotNull
    public final String getT_DRAW_cs9civ0$billboard_release() {
        return drawTag;
    }

    @NotNull
    public final String getT_EVENT_cs9civ0$billboard_release() {
        return eventTag;
    }

    @NotNull
    public final String getT_JAVASCRIPT_cs9civ0$billboard_release() {
        return javascriptTag;
    }

    @NotNull
    public final String getT_PLAYER_cs9civ0$billboard_release() {
        return playerTag;
    }

    @NotNull
    public final String getT_TRIGGER_cs9civ0$billboard_release() {
        return triggerTag;
    }

    @NotNull
    public final String getT_WEBVIEW_cs9civ0$billboard_release() {
        return webviewTag;
    }
}
