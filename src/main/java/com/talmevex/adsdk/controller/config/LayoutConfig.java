/*
 * Reads an ad's layout, click and skip settings from a JSON object. Each getter reads the object
 * again on every call, so later changes to it show up. A key falls back to a fixed default when it
 * is absent or cannot be converted. Clickable flags are true only for exactly 1.
 */
package com.talmevex.adsdk.controller.config;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.api.config.InteractionConfig;
import com.talmevex.adsdk.base.common.utils.Converters;

import org.json.JSONObject;

public final class LayoutConfig implements InteractionConfig {
    @NonNull
    private final JSONObject json;

    public LayoutConfig(@NonNull JSONObject jSONObject) {
        this.json = jSONObject;
    }

    /**
     * opt returns null for an absent key, and Converters.writeInt turns the raw value into an
     * Integer; a null result gives defaultValue.
     */
    private int writeInt(@NonNull String key, int defaultValue) {
        Integer value = Converters.writeInt(json.opt(key));
        return value != null ? value : defaultValue;
    }

    @Override
    public final int getLayout() {
        return writeInt("layout", 1);
    }

    @Override
    public final boolean isValidLayout() {
        // Valid layouts are 1 and 2, so a missing layout counts as valid through its default of 1,
        // while layout 0 or 3 gives false.
        return writeInt("layout", 1) == 1 || writeInt("layout", 1) == 2;
    }

    @Override
    public final int getClickType() {
        return writeInt("click_type", 2);
    }

    @Override
    public final boolean isContainerClickable() {
        return writeInt("container_clickable", 1) == 1;
    }

    @Override
    public final boolean isMediaViewClickable() {
        return writeInt("mediaview_clickable", 1) == 1;
    }

    @Override
    public final int getVideoSkipTime() {
        // -1 means no skip time is set, and both endcard getters use the same default.
        return writeInt("video_skip_time", -1);
    }

    @Override
    public final int getEndcard1SkipTime() {
        return writeInt("endcard1_skip_time", -1);
    }

    @Override
    public final int getEndcard2SkipTime() {
        return writeInt("endcard2_skip_time", -1);
    }

    @Override
    @NonNull
    public final String toString() {
        return this.json.toString();
    }
}
