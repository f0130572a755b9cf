package com.talmevex.adsdk.api.nativead;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.api.config.InteractionConfig;
import com.talmevex.adsdk.api.core.AdDisplayInfo;
import com.talmevex.adsdk.api.core.AdHostContainer;
import com.talmevex.adsdk.inner.render.ad.model.RenderHost;
import com.talmevex.adsdk.inner.render.ad.model.RenderSettings;

/**
 * An {@link AdDisplayInfo} with render listeners, render settings and a native host container.
 */
public interface NativeAdDelegate extends AdDisplayInfo {

  /**
   * Attaches a primary rendering listener.
   *
   * @param listener the listener to attach
   */
  void setRenderListener(RenderHost.RenderListener listener);

  /**
   * Assigns the renderer settings for this ad.
   *
   * @param settings the {@link RenderSettings} to apply
   */
  void setRenderer(RenderSettings settings);

  /**
   * Returns the primary {@link RenderHost.RenderListener}.
   */
  RenderHost.RenderListener getPrimaryListener();

  /**
   * Returns the secondary {@link RenderHost.RenderListener}.
   */
  RenderHost.RenderListener getSecondaryListener();

  /**
   * Returns the {@link RenderSettings} of this ad.
   */
  RenderSettings getRenderer();

  /**
   * Returns the native host container of this ad.
   */
  @NonNull
  AdHostContainer getNativeHost();

  /**
   * Attaches a secondary rendering listener.
   *
   * @param listener the secondary listener to attach
   */
  void setSecondaryListener(RenderHost.RenderListener listener);

  /**
   * Records when the ad's view last changed state (elapsed realtime).
   */
  void updateEventTime(long time);

  @NonNull
  InteractionConfig getInteractionConfig();

  /**
   * The creative kind: 1 static, 2 VPAID, 3 video.
   */
  int getAdType();

  int getRenderType();

  String getAdvertiserName();
}
