/*
 * An immutable wrapper around a template id string.
 */
package com.talmevex.adsdk.api.core;

/**
 * The creative template a campaign names.
 */
public final class AdTemplate {
    public final String id;

    public AdTemplate(String id) {
        this.id = id;
    }
}
