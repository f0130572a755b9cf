/*
 * Holds shared string constants for the billboard module: an error message for an ad lookup by id
 * that finds nothing, and tag names for the parts of a native ad view.
 */
package ir.tapsell.mediation.billboard;

import org.jetbrains.annotations.NotNull;

public final class Constants {

    @NotNull
    public static final String INVALID_AD_ID_ERROR = "Internal Error: No ad was found with the provided id.";

    @NotNull
    public static final String NATIVE_AD_CTA_TAG = "NATIVE_AD_CTA";

    @NotNull
    public static final String NATIVE_AD_DESCRIPTION_TAG = "NATIVE_AD_DESCRIPTION";

    @NotNull
    public static final String NATIVE_AD_LOGO_TAG = "NATIVE_AD_LOGO";

    @NotNull
    public static final String NATIVE_AD_MEDIA_TAG = "NATIVE_AD_MEDIA";

    @NotNull
    public static final String NATIVE_AD_TITLE_TAG = "NATIVE_AD_TITLE";

    /**
     * Singleton-style instance kept next to the static constants; every member is static, so the
     * instance carries no state of its own.
     */
    @NotNull
    public static final Constants INSTANCE = new Constants();

    @NotNull
    public static final String NATIVE_AD_SPONSORED_TEXT_TAG = "NATIVE_AD_SPONSORED_TEXT";
}
