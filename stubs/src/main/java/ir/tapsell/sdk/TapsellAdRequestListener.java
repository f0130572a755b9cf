/* Stand-in (older ad SDK, see Tapsell): hears the answer to a full-screen ad request. */
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public void onAdAvailable(String adId) {
    }

    public void onError(String error) {
    }
}
