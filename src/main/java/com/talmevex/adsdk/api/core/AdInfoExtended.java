package com.talmevex.adsdk.api.core;

import androidx.annotation.Nullable;

/**
 * An extension of {@link AdInfo} that carries render options.
 */
public interface AdInfoExtended extends AdInfo {

  /**
   * @return {@link AdPlacement}, or {@code null}
   */
  @Nullable
  AdPlacement getRenderOptions();

  boolean isReady();

  void prepareRender();

  // ── Nested interface ──────────────────────────────────────────────────────

  interface AdPlacement {

    /**
     * These width and height values are separate from AdInfo.getWidth and getHeight.
     */
    String getUnit();

    int getWidth();

    int getHeight();
  }
}
