/* Stand-in (older ad SDK, see Tapsell): hears a shown full-screen ad's events. */
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onError(String error) {
    }

    public void onRewarded(boolean completed) {
    }

    public void onAdClicked() {
    }
}
