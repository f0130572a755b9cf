package ir.tapsell.mediation.billboard.internal

/**
 * Calls Controller.start in JavaScript. Does nothing when the element has no controller.
 */
class StartControllerAction(private val element: AdElement) : () -> Unit {
    override fun invoke() {
        element.controller?.callJs("Controller.start")
    }
}
