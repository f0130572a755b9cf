/*
 * Maps a network identifier to the name shown for that ad network; the class has no state and is
 * built through its @Inject constructor.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import javax.inject.Inject;
import ir.tapsell.mediation.internal.MediationInfoCompanion;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class MediationInfoAdapter {
    @NotNull
    private static final String ADMOB_INDICATOR = "admob";
    @NotNull
    private static final String APPLOVIN_INDICATOR = "applovin";
    @NotNull
    private static final String CHARTBOOST_INDICATOR = "chartboost";
    @NotNull
    private static final String FACEBOOK_INDICATOR = "facebook";
    @NotNull
    private static final String FYBER_INDICATOR = "fyber";
    @NotNull
    private static final String IRON_SOURCE_INDICATOR = "iron";
    @NotNull
    private static final String LIFTOFF_INDICATOR = "liftoff";
    @NotNull
    private static final String UNITY_ADS_INDICATOR = "unity";
    @NotNull
    private static final String YANDEX_INDICATOR = "yandex";
    @NotNull
    public static final MediationInfoCompanion Companion = new MediationInfoCompanion();

    @NotNull
    public final String resolveAdNetworkName(@NotNull String it) {
        // Matching compares whole strings and ignores case: "IRON" gives "IronSource", but
        // "ironsource" matches no branch and comes back as "ironsource".
        if (StringsKt.equals(it, FYBER_INDICATOR, true)) {
            return "Fyber";
        }
        if (StringsKt.equals(it, "unity", true)) {
            return "UnityAds";
        }
        if (StringsKt.equals(it, "admob", true)) {
            return "Admob";
        }
        if (StringsKt.equals(it, "chartboost", true)) {
            return "Chartboost";
        }
        if (StringsKt.equals(it, "applovin", true)) {
            return "Applovin";
        }
        if (StringsKt.equals(it, "facebook", true)) {
            return "Facebook";
        }
        if (StringsKt.equals(it, "iron", true)) {
            return "IronSource";
        }
        if (StringsKt.equals(it, "liftoff", true)) {
            return "Liftoff";
        }
        // Input that matches none of the identifiers is returned unchanged, so "custom" stays
        // "custom".
        return StringsKt.equals(it, "yandex", true) ? "Yandex" : it;
    }

    @Inject
    public MediationInfoAdapter() {
    }
}
