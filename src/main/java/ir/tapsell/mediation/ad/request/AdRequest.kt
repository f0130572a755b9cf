/*
 * Models an app's ad request as a sealed hierarchy: each subclass fixes the type, carries zoneId
 * and adds its own data, such as a banner size or the IMA views. AdRequestManager keys the
 * request's waterfall, state and sub requests by id, and finishRequest maps each subclass one to
 * one onto an AdapterRequest.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.utils.common.IdGenerator

/**
 * A request of the app for one kind of ad. Each kind fixes its type; the id is made when the
 * request is, and keys the request's state.
 */
sealed class AdRequest(
    val type: AdType,
    val zoneId: String,
) {
    /**
     * Generated per instance, so two requests for the same zone get separate ids and therefore
     * separate state.
     */
    val id: String = IdGenerator.generateId()

    /**
     * Fixes the ad type to REWARDED, so callers supply only the zone.
     */
    class Rewarded(
        zoneId: String,
    ) : AdRequest(AdType.REWARDED, zoneId)

    /**
     * Fixes the ad type to INTERSTITIAL, so callers supply only the zone.
     */
    class Interstitial(
        zoneId: String
    ) : AdRequest(AdType.INTERSTITIAL, zoneId)

    /**
     * Fixes the ad type to NATIVE, so callers supply only the zone.
     */
    class Native(
        zoneId: String,
    ) : AdRequest(AdType.NATIVE, zoneId)

    /**
     * Fixes the type to BANNER; the banner size must also be supplied.
     */
    class Banner(
        zoneId: String,
        val bannerSize: BannerSize,
    ) : AdRequest(AdType.BANNER, zoneId)

    /**
     * Fixes the ad type to APP_OPEN, so callers supply only the zone.
     */
    class AppOpen(
        zoneId: String
    ) : AdRequest(AdType.APP_OPEN, zoneId)

    /**
     * Sealed, so a when over pre-roll requests covers Default and Ima without an else.
     */
    sealed class PreRoll(
        zoneId: String
    ) : AdRequest(AdType.PRE_ROLL, zoneId) {
        // Carries only the zone; finishRequest turns it into AdapterRequest.PreRoll.Default.
        class Default(
            zoneId: String,
        ) : PreRoll(zoneId)

        /**
         * companionContainer may be null; the other views and videoPath are required.
         */
        class Ima(
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String,
        ) : PreRoll(zoneId)
    }
}
