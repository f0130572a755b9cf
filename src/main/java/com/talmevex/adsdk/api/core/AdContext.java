package com.talmevex.adsdk.api.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.BaseAdRequest;
import com.talmevex.adsdk.api.config.AdLoaderConfig;
import com.talmevex.adsdk.base.common.AdEventListener;

/**
 * Bundle of the state needed to create one {@link com.talmevex.adsdk.api.Ad}.
 *
 * <p>Holds the served ad ({@link #adInfo}), its loader config ({@link #config}),
 * the request settings ({@link #adRequest}), two contexts ({@link #appContext} and
 * {@link #hostContext}) and an optional event {@link #callback}.
 */
public final class AdContext {

  /** The {@link AdInfo} whose creative is being presented. */
  @NonNull
  public final AdInfo adInfo;
  /**
   * Loader configuration that applies to this ad.
   */
  @NonNull
  public final AdLoaderConfig config;
  /** The {@link BaseAdRequest} the ad was requested with. */
  @NonNull
  public final BaseAdRequest adRequest;
  /**
   * Both contexts are stored as given; they may be different objects or the same one.
   */
  public final Context appContext;
  public final Context hostContext;
  /**
   * The only field the constructor does not set. It starts null, can be reassigned later, and
   * users must check for null.
   */
  @Nullable
  public AdEventListener callback;

  /**
   * Private, so the class cannot be created from outside it.
   */
  private AdContext(@NonNull AdInfo adInfo, @NonNull AdLoaderConfig config, @NonNull BaseAdRequest adSettings, @NonNull Context appContext, @NonNull Context hostContext) {
    this.adInfo = adInfo;
    this.config = config;
    this.adRequest = adSettings;
    this.appContext = appContext;
    this.hostContext = hostContext;
  }

  public AdInfo getAdInfo() {
    return adInfo;
  }

  public static final class AdContextParams {

    @NonNull
    public final AdInfo adInfo;
    @NonNull
    public final AdLoaderConfig config;
    @NonNull
    public final BaseAdRequest adSettings;

    @NonNull
    public final Context appContext;
    /**
     * Unlike appContext, this field has no non-null annotation, although the constructor parameter
     * has one.
     */
    public final Context hostContext;
    @Nullable
    public AdEventListener callback;

    public AdContextParams(@NonNull AdInfo adInfo, @NonNull AdLoaderConfig config, @NonNull BaseAdRequest adSettings, @NonNull Context appContext, @NonNull Context hostContext) {
      this.adInfo = adInfo;
      this.config = config;
      this.adSettings = adSettings;
      this.appContext = appContext;
      this.hostContext = hostContext;
    }

    public AdContext build() {
      AdContext adContext = new AdContext(adInfo, config, adSettings, appContext, hostContext);
      adContext.callback = callback;
      return adContext;
    }
  }
}
