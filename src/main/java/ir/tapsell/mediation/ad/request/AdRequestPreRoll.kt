package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.AdRequest2

/**
 * Sealed, so a when over pre-roll requests covers Default and Ima without an else.
 */
sealed class AdRequestPreRoll(
    zoneId: String
) : AdRequest2(AdType.PRE_ROLL, zoneId) {
    class Default(
        zoneId: String,
    ) : AdRequestPreRoll(zoneId)

    /**
     * companionContainer may be null; the other views and videoPath are required.
     */
    class Ima(
        zoneId: String,
        val container: ViewGroup,
        val companionContainer: ViewGroup?,
        val videoPlayer: FrameLayout,
        val videoPath: String,
    ) : AdRequestPreRoll(zoneId)
}
