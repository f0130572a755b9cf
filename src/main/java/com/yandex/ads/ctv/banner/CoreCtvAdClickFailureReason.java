/*
 * Lists the ways handling a click on a CTV ad can fail, from failed URL or deeplink opening to a
 * missing URL or handler.
 */
package com.yandex.ads.ctv.banner;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public enum CoreCtvAdClickFailureReason {
    CLICK_HANDLING_FAILED,
    URL_OPEN_FAILED,
    DEEPLINK_OPEN_FAILED,
    EMPTY_CLICK_URL,
    NO_CLICK_HANDLER;

    /**
     * Built once from values() at class load; getEntries returns this same list each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CoreCtvAdClickFailureReason> getEntries() {
        return $ENTRIES;
    }
}
