/*
 * Enumerates the two ad themes, each carrying a fixed lowercase string returned by getValue.
 */
package com.yandex.mobile.ads.common;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdTheme {
    LIGHT("light"),
    DARK("dark");

    @NotNull
    public static final EnumEntries<AdTheme> getEntries() {
        return entries;
    }

    private final String value;

    /**
     * Built once from values() when the class loads, so getEntries hands out the same shared list
     * on every call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private AdTheme(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
