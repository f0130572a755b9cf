package ir.tapsell.mediation.billboard.internal

/**
 * Dismisses the page identified by the element's own ad id.
 */
class DismissPageHandler(private val element: AdElement) : () -> Unit {
    override fun invoke() {
        element.dismissPage(element.adId)
    }
}
