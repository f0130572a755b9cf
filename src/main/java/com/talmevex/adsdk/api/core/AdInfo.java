/*
 * Read access to a served ad's fields: creative text and URLs, tracking and click URLs, pricing,
 * source, template, partner, and image or video assets, plus setters for title, position and
 * status. The nullability annotations are the contract. Callers may use the title, body, image
 * URL, settings, bid token and ad id directly. They must check the video, VAST, end card, creative
 * URL, trackers, partner and every asset array.
 */
package com.talmevex.adsdk.api.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.talmevex.adsdk.api.data.AdSource;

/**
 * Information about a served ad.
 *
 * @see AdInfoExtended
 * @see AdDisplayInfo
 */
public interface AdInfo {

  /**
   * Read by AdUtils and InstlAdLoader; type 1 with duration 1, 2 or 3 selects an interstitial
   * implementation.
   */
  int getType();

  int getDuration();

  int getWidth();

  int getHeight();

  String getPlacementId();

  /**
   * Callers may rely on a non-null title.
   */
  @NonNull
  String getTitle();

  void setTitle(String title);

  String getSubtitle();

  @NonNull
  String getBody();

  String getCallToAction();

  @NonNull
  String getImageUrl();

  @Nullable
  String getVideoUrl();

  @Nullable
  String getVastXml();

  @Nullable
  String getEndCard();

  @Nullable
  String getCreativeUrl();

  String getBrand();

  String getDescription();

  @NonNull
  AdCreative getSettings();

  /**
   * Both null and an empty list are possible, so callers must check for null.
   */
  @Nullable
  List<AdTrackingInfo> getTrackers();

  boolean isClickable();

  String getClickUrl();

  String getLandingUrl();

  String getImpressionUrl();

  double getPrice();

  String getCurrency();

  AdSource getAdSource();

  AdTemplate getTemplate();

  boolean isVerified();

  String getNetwork();

  long getTimestamp();

  boolean isExpired();

  int getPriority();

  @Nullable
  AdPartner getPartner();

  boolean isTest();

  @NonNull
  String getBidToken();

  @NonNull
  String getAdId();

  void setPosition(int position);

  void setStatus(int status);

  /**
   * These arrays may be null; check before indexing.
   */
  @Nullable
  AdExtras[] getImages();

  @Nullable
  AdExtras[] getBannerImages();

  @Nullable
  AdExtras[] getIcons();

  @Nullable
  AdExtras[] getVideos();

  // ── Nested interfaces ────────────────────────────────────────────────────

  /**
   * Additional extras for the ad.
   */
  interface AdExtras {

    /**
     * Extras arrive as a raw JSONObject, so each caller reads the keys it needs.
     */
    JSONObject getExtras();
  }

  /**
   * A partner is a name, a URL and a certified flag; getPartner itself may return null.
   */
  interface AdPartner {

    String getName();

    String getUrl();

    boolean isCertified();
  }

  /**
   * One tracker entry, held as key, value and format strings.
   */
  interface AdTrackingInfo {

    String getKey();

    String getValue();

    String getFormat();
  }

  /**
   * Describes the creative asset: its location, name, MIME type, checksum, request headers and
   * width and height.
   */
  interface AdCreative {

    String getAssetUrl();

    String getAssetName();

    /**
     * Unlike setTitle, a null name is not allowed here.
     */
    void setAssetName(@NonNull String name);

    String getMimeType();

    String getChecksum();

    Map<String, String> getHeaders();

    int getAssetWidth();

    int getAssetHeight();

    String getUrl();
  }

}
