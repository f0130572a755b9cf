package com.talmevex.adsdk.api.nativead;

import annotation.NonNull;

import com.talmevex.adsdk.api.core.AdDisplayInfo;
import com.talmevex.adsdk.api.core.AdHostContainer;
import com.talmevex.adsdk.inner.media.player.render.RenderHost;
import com.talmevex.adsdk.inner.media.player.render.RenderSettings;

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
}
