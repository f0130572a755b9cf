/*
 * Ordered list of render hosts that `CampaignAd` fills from "renders".
 */
package com.talmevex.adsdk.inner.render.ad.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways a campaign can be rendered, in the order they are tried.
 */
public final class RenderSettings {
    public final List<RenderHost> renderHosts = new ArrayList<>();
}
