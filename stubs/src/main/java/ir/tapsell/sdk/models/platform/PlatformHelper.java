/* Stand-in (older ad SDK, see ir.tapsell.sdk.Tapsell): the app's platform, shared. */
package ir.tapsell.sdk.models.platform;

public final class PlatformHelper {
    private static final PlatformHelper INSTANCE = new PlatformHelper();
    private volatile String platform;

    public static PlatformHelper getInstance() {
        return INSTANCE;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
