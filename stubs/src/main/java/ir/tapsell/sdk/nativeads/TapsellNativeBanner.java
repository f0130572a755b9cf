/* Stand-in (older ad SDK, see ir.tapsell.sdk.Tapsell): a native ad's content. */
package ir.tapsell.sdk.nativeads;

public class TapsellNativeBanner {
    public String adId;
    public String title;
    public String description;
    public String iconUrl;
    public String callToActionText;
    public String portraitImageUrl;
    public String landscapeImageUrl;
}
