/*
 * Immutable size carried by a banner response, with a width, a height and a FIXED or FLEXIBLE
 * SizeType, and exposed through CoreCtvBannerAdInfo.
 */
package com.yandex.ads.ctv.banner;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CoreCtvBannerResponseAdSize {
    private final int height;
    @NotNull private final SizeType sizeType;
    private final int width;

    /**
     * A distinct type from CoreCtvBannerAdSize.SizeType despite identical constants, so converting
     * between them requires matching by name.
     */
    public enum SizeType {
        FIXED,
        FLEXIBLE;

        /**
         * Created once from values() at class load and returned as is by getEntries.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<SizeType> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * No validation: width and height are kept as passed, including zero or negative values.
     */
    public CoreCtvBannerResponseAdSize(int width, int height, @NotNull SizeType sizeType) {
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
