/*
 * Calls Controller.start on the element's controller, and does nothing when the controller is
 * null.
 */
package ir.tapsell.mediation.billboard.internal

internal class StartControllerAction(private val element: WebViewElement) : () -> Unit {
    override fun invoke() {
        element.controller?.callFunction("Controller.start")
    }
}
