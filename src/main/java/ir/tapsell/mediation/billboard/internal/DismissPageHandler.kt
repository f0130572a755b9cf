/*
 * Dismisses the web view element's page, passing the element's own ad id.
 */
package ir.tapsell.mediation.billboard.internal

internal class DismissPageHandler(private val element: WebViewElement) : () -> Unit {
    override fun invoke() {
        element.dismissPage(element.adId)
    }
}
