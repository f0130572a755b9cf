/*
 * Immutable result describing why binding a CTV ad failed: a short reason plus a detailed message,
 * both fixed at construction and read through getters.
 */
package com.yandex.ads.ctv.banner;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CoreCtvAdBindingFailure {
    @NotNull private final String detailedMessage;
    @NotNull private final String reason;

    /**
     * Parameter order is reason then detailedMessage; both are Strings, so a swapped call still
     * compiles.
     */
    public CoreCtvAdBindingFailure(@NotNull String reason, @NotNull String detailedMessage) {
        this.reason = reason;
        this.detailedMessage = detailedMessage;
    }

    @NotNull
    public final String getDetailedMessage() {
        return this.detailedMessage;
    }

    @NotNull
    public final String getReason() {
        return this.reason;
    }
}
