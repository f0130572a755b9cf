/*
 * Loads interstitial ads and picks the concrete ad class from the served ad's type and duration
 * values. Other types go to the base loader, and the nested Builder supplies the load callback.
 */
package com.talmevex.adsdk.api.interstitial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.interstitial.standard.DefaultInterstitialAd;
import com.talmevex.adsdk.ad.interstitial.nativead.NativeInterstitialAd;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.api.AdLoader;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.controller.loader.AbstractAdLoader;

public class InstlAdLoader extends AbstractAdLoader {

  public InstlAdLoader(Builder builder) {
    super(builder.mAdLoadListener, builder.mExt);
  }

  @Override
  @Nullable
  public final Ad createAd(AdContext adContext) {
    // Type 1 is split by duration. For example, duration 1 or 2 gives NativeInterstitialAd, 3
    // gives DefaultInterstitialAd, and any other value returns null, so no ad is created.
    switch (adContext.adInfo.getType()) {
      case 1:
        switch (adContext.adInfo.getDuration()) {
          case 1:
          case 2:
            return new NativeInterstitialAd(adContext);

          case 3:
            return new DefaultInterstitialAd(adContext);

          default:
            return null;
        }
      default:
        // Any type other than 1 falls back to the base loader, whose result is cast to InstlAd.
        return (InstlAd) super.createAd(adContext);
    }
  }

  public static class Builder implements AdLoader.Builder<InstlAd, Builder, InstlAdLoader> {

    private String mExt;
    private AdLoadCallback<InstlAd> mAdLoadListener;

    @Override
    @NonNull
    public InstlAdLoader.Builder withAdLoadCallback(@Nullable AdLoadCallback<InstlAd> callback) {
      this.mAdLoadListener = callback;
      return this;
    }

    @Override
    @NonNull
    public InstlAdLoader build() {
      return new InstlAdLoader(this);
    }
  }
}
