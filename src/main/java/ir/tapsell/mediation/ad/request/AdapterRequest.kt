/*
 * Describes one call from the mediator to a network adapter; it is built in
 * AdRequestManager.finishRequest from the app's AdRequest and the network's waterfall entry.
 * Although the first parameter is called adapters, finishRequest passes the mediation request ids
 * there and later reads them back as mediationRequestIds, along with type and zoneId. The
 * subclasses mirror AdRequest one for one and add the same per-kind data: banner size, the native
 * video-only flag and options, and the IMA views and video path. The hierarchy is sealed, so a
 * when over it needs no else branch.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.internal.AdRequestBase

/**
 * What the mediator asks of one ad network's adapter: the mediation request ids to fill (one ad
 * each) and the network's own zone. Each kind fixes its type.
 */
sealed class AdapterRequest(
    adapters: List<String>,
    type: AdType,
    zoneId: String,
) : AdRequestBase(adapters, type, zoneId) {

    /**
     * Passes the adapter names to AdapterRequest with the type fixed to REWARDED.
     */
    class Rewarded(
        adapters: List<String>,
        zoneId: String,
    ) : AdapterRequest(adapters, AdType.REWARDED, zoneId)

    /**
     * Passes the adapter names to AdapterRequest with the type fixed to INTERSTITIAL.
     */
    class Interstitial(
        adapters: List<String>,
        zoneId: String,
    ) : AdapterRequest(adapters, AdType.INTERSTITIAL, zoneId)

    /**
     * If omitted, videoOnly is false and options is AdOptions.Native(false).
     */
    class Native(
        adapters: List<String>,
        zoneId: String,
        val videoOnly: Boolean = false,
        val options: AdOptions.Native = AdOptions.Native(false)
    ) : AdapterRequest(adapters, AdType.NATIVE, zoneId)

    /**
     * Type is fixed to BANNER; the banner size must also be supplied.
     */
    class Banner(
        adapters: List<String>,
        zoneId: String,
        val bannerSize: BannerSize,
    ) : AdapterRequest(adapters, AdType.BANNER, zoneId)

    /**
     * Passes the adapter names to AdapterRequest with the type fixed to APP_OPEN.
     */
    class AppOpen(
        adapters: List<String>,
        zoneId: String,
    ) : AdapterRequest(adapters, AdType.APP_OPEN, zoneId)

    /**
     * Sealed, with the same Default and Ima cases as AdRequest.PreRoll plus the adapter names.
     */
    sealed class PreRoll(
        adapters: List<String>,
        zoneId: String,
    ) : AdapterRequest(adapters, AdType.PRE_ROLL, zoneId) {
        /**
         * Carries only the ids and the network's zone; finishRequest builds it from
         * AdRequest.PreRoll.Default.
         */
        class Default(
            adapters: List<String>,
            zoneId: String
        ) : PreRoll(adapters, zoneId)

        /**
         * companionContainer may be null; all other views and videoPath are required.
         */
        class Ima(
            adapters: List<String>,
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String
        ) : PreRoll(adapters, zoneId)
    }
}
