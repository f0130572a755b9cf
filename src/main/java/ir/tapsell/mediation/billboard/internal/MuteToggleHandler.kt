/*
 * Asks the element's webview to call toggleMuteState. It does nothing while the element has no
 * controller.
 */
package ir.tapsell.mediation.billboard.internal

internal class MuteToggleHandler(private val adElement: WebviewAdElement): (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        adElement.webViewController?.callFunction("toggleMuteState")
    }
}
