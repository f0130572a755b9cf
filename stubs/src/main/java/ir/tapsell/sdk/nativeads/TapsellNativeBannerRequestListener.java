/* Stand-in (older ad SDK, see ir.tapsell.sdk.Tapsell): hears the answer to a native ad request. */
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeBannerRequestListener {
    void onAdAvailable(String adId);

    void onError(String error);
}
