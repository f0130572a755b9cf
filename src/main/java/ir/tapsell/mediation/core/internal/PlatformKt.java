/*
 * Process-wide record of the current host platform. It starts as Unknown, is replaced by
 * setPlatform from a name string, and is read through platform() and the boolean shortcuts.
 */
package ir.tapsell.mediation.core.internal;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

public final class PlatformKt {
    /**
     * Public and mutable, so a direct assignment skips the name matching done by setPlatform.
     */
    public static Platform currentPlatform = Platform.Unknown;

    /**
     * Each is* shortcut compares against platform(), so it reflects the latest setPlatform call.
     */
    public static final boolean isAndroidNative() {
        return platform() == Platform.Android;
    }

    public static final boolean isCordova() {
        return platform() == Platform.Cordova;
    }

    public static final boolean isFlutter() {
        return platform() == Platform.Flutter;
    }

    public static final boolean isReactNative() {
        return platform() == Platform.ReactNative;
    }

    public static final boolean isUnity() {
        return platform() == Platform.Unity;
    }

    @NotNull
    public static final Platform platform() {
        return currentPlatform;
    }

    // Matches the name case-insensitively; unknown names become Invalid
    public static final void setPlatform(@NotNull String platform) {
        Platform matched;
        // Linear scan in declaration order, stopping at the first name match. Example: "flutter"
        // gives Flutter, "unknown" gives Unknown, and "Web" finishes the loop with matched null.
        Platform[] values = Platform.values();
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                matched = null;
                break;
            }
            matched = values[i];
            if (StringsKt.equals(matched.name(), platform, true)) {
                break;
            }
            i++;
        }
        // A null match becomes Invalid, which differs from the Unknown start value, so a bad name
        // can be told apart from no call at all.
        currentPlatform = matched == null ? Platform.Invalid : matched;
    }
}
