package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.AdapterRequest

/**
 * Sealed, with the same Default and Ima cases as AdRequestPreRoll plus the adapter names.
 */
sealed class AdapterRequestPreRoll(
    adapters: List<String>,
    zoneId: String,
) : AdapterRequest(adapters, AdType.PRE_ROLL, zoneId) {
    class Default(
        adapters: List<String>,
        zoneId: String
    ) : AdapterRequestPreRoll(adapters, zoneId)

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
    ) : AdapterRequestPreRoll(adapters, zoneId)
}
