/*
 * Enumerates three native ad kinds, each tied to a fixed string from getValue, and shares a list
 * of the constants built once from values().
 */
package com.yandex.mobile.ads.nativeads;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NativeAdType {
    CONTENT("content"),
    /**
     * Its string is not the lowercased constant name, so mapping strings to constants must go
     * through getValue rather than name().
     */
    APP_INSTALL("app"),
    MEDIA("media");

    @NotNull
    public static final EnumEntries<NativeAdType> getEntries() {
        return entries;
    }

    private final String value;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private NativeAdType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
