/*
 * Handles a successful load only from IDLE: it marks the state LOADED, stores the view, shows it
 * in the layout on the UI executor if one is set, then notifies onLoaded. The shared state lets
 * only one of loaded or failed take effect.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class OnLoadedAction(private val controller: WebViewController) : (BillboardWebView) -> Unit {
    override fun invoke(webView: BillboardWebView) {
        if (controller.state == LoadState.IDLE) {
            controller.state = LoadState.LOADED
            controller.view = webView
            controller.layout?.run { uiExecutor(ShowViewAction(controller, this)) }
            controller.onLoaded?.invoke(webView)
        }
    }
}
