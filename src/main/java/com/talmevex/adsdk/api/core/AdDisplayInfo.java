/*
 * Declares what a loaded ad must offer for display. It covers its lifecycle (preload, start,
 * pause, resume, release), playback and volume, labels and text, timing and expiry, and request,
 * session and ad unit identifiers. Optional parts come back through nullable getters as small
 * nested views: a label, a description, a playback control and timing info. Callers reach those
 * parts only through these getters.
 */
package com.talmevex.adsdk.api.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An {@link AdInfo} that can be displayed.
 */
public interface AdDisplayInfo extends AdInfo {

  boolean isPreloaded();

  boolean isStarted();

  void release();

  boolean isPaused();

  void resume();

  int getProgress();

  String getToken();

  Pair<Bitmap, String> getThumbnail();

  void setLoadTime(long time);

  @Nullable
  AdRenderCallback getEventListener();

  void setEventListener(AdRenderCallback adEvent);

  boolean isInteractive();

  /**
   * Nullable, so callers must check for null before adjusting mute, position or volume through the
   * returned control.
   */
  @Nullable
  AdPlaybackControl getPlaybackControl();

  @Nullable
  AdTimingInfo getMediaInfo();

  @Nullable
  AdLabel getParentInfo();

  @Nullable
  AdDescription getCreativeInfo();

  boolean isPlaying();

  void pause();

  boolean isFullScreen();

  @Nullable
  String getSkipLabel();

  @Nullable
  String getCloseLabel();

  long getLoadTime();

  @Nullable
  String getTrackingUrl();

  @NonNull
  String getDisplayTitle(Context context);

  @NonNull
  String getDescriptionText(Context context);

  long getExpireTime();

  boolean isClosable();

  void setSize(int size);

  /**
   * @param volume value in the range [1..100]
   */
  boolean setVolume(@IntRange(from = 1L, to = 100L) long volume);

  String getLocalizedText(Context context);

  boolean isMuted();

  boolean isSkippable();

  /**
   * True when the creative is kept in a local file, found by getResourcePath.
   */
  boolean hasLocalResource();

  /**
   * Pairs with hasLocalResource, which says whether the creative is kept in a local file that this
   * path leads to.
   */
  String getResourcePath(String resourceKey);

  /**
   * The advertised app, or null when the ad promotes no app.
   */
  @Nullable
  String getAppInfo();

  void setFrameRate(int rate);

  boolean isAutoPlay();

  void setOrientation(int orientation);

  void setSkipText(String text);

  String getRequestId();

  String getSessionId();

  int getRetryCount();

  String getAdUnitId();

  // ── Nested interfaces ─────────────────────────────────────────────────────

  interface AdLabel {

    String getLabel();
  }

  interface AdDescription {

    String getDescription();
  }

  interface AdPlaybackControl {

    boolean isPlaying();

    /**
     * Uses the same 1..100 range as setVolume, so a value read here widens from int to long and
     * can be passed back unchanged.
     */
    @IntRange(
        from = 1L,
        to = 100L
    )
    int getVolume();

    void setMuted(boolean muted);

    void setPlaybackPosition(long position);
  }

  interface AdTimingInfo {

    long getDuration();

    int getQuality();

    int getRepeatCount();

    long getStartTime();
  }
}
