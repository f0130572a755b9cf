/*
 * Dismisses the frame view's page, passing the frame view's own ad id.
 */
package ir.tapsell.mediation.billboard.internal

class DismissPageAction(private val frameView: FrameViewElement) : () -> Unit {
    override fun invoke() {
        frameView.dismissPage(frameView.adId)
    }
}
