/*
 * Immutable banner size made of a width, a height and a FIXED or FLEXIBLE SizeType.
 */
package com.yandex.ads.ctv.banner;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CoreCtvBannerAdSize {
    private final int height;
    @NotNull private final SizeType sizeType;
    private final int width;

    /**
     * Separate from the identically named enums in the response and showcase size classes, so
     * converting between them must go by constant name.
     */
    public enum SizeType {
        FIXED,
        FLEXIBLE;

        /**
         * Computed once from values(); getEntries hands back this same list.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<SizeType> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Stores the values exactly as given without range checks, so zero or negative dimensions are
     * kept unchanged.
     */
    public CoreCtvBannerAdSize(int width, int height, @NotNull SizeType sizeType) {
        this.width = width;
        this.height = height;
        this.sizeType = sizeType;
    }

    public final int getHeight() {
        return this.height;
    }

    @NotNull
    public final SizeType getSizeType() {
        return this.sizeType;
    }

    public final int getWidth() {
        return this.width;
    }
}
