/* Stand-in (older ad SDK, see ir.tapsell.sdk.Tapsell): hears a banner view's events. */
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onRequestFilled();

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String error);

    void onHideBannerView();

    void onAdClicked();
}
