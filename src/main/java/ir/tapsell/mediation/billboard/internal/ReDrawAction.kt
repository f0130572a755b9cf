/*
 * Callback that asks the full-screen onboard ad to redraw itself.
 */
package ir.tapsell.mediation.billboard.internal

internal class ReDrawAction(private val onboardAd: FullScreenOnboardAd) : () -> Unit {
    override fun invoke() {
        onboardAd.reDraw()
    }
}
