/*
 * Host environments the SDK can run under; PlatformKt uses Invalid for unmatched names and Unknown
 * as its starting value.
 */
package ir.tapsell.mediation.core.internal;

import org.jetbrains.annotations.NotNull;

public enum Platform {
    Android,
    Unity,
    ReactNative,
    Flutter,
    Cordova,
    Invalid,
    Unknown;

    @NotNull
    public static final PlatformCompanion Companion = new PlatformCompanion();
}
