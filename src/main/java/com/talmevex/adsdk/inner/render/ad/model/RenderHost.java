/*
 * Holds one render choice as two markup strings, with null stored as "". Listeners are made fresh
 * on each call and are null when their markup is empty, so callers test for null before using one.
 * `CampaignAd` builds these from its "renders" entries and also uses `parsePrimaryListener` for
 * its "vast" and "html" fallbacks.
 */
package com.talmevex.adsdk.inner.render.ad.model;

import androidx.annotation.Nullable;

import com.talmevex.adsdk.base.common.utils.StringUtils;

/**
 * One way a campaign can be rendered: its video markup (primary) and its HTML (MRAID) markup
 * (secondary). Either may be empty.
 */
public final class RenderHost {

    public final String primaryData;
    public final String secondaryData;

    public RenderHost(String primaryData, String secondaryData) {
        this.primaryData = StringUtils.nullToEmpty(primaryData);
        this.secondaryData = StringUtils.nullToEmpty(secondaryData);
    }

    @Nullable
    public static RenderListener parsePrimaryListener(String data) {
        // Used for any markup, not only the primary one.
        return StringUtils.isEmpty(data) ? null : new RenderListener(data);
    }

    @Nullable
    public RenderListener getSecondaryListener() {
        return StringUtils.isEmpty(secondaryData) ? null : new RenderListener(secondaryData);
    }

    /**
     * A markup that a renderer can show.
     */
    public static final class RenderListener {
        public final String markup;

        public RenderListener(String markup) {
            this.markup = markup;
        }

        public boolean isValid() {
            // Whitespace-only markup is not empty, so it gets a listener from the factories above
            // but fails this check.
            return !StringUtils.isBlank(markup);
        }
    }
}
