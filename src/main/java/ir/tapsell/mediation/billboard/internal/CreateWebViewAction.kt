/*
 * Builds a billboard web view when invoked. It attaches the controller's optional JS bridge under
 * the bridge's own name, wires the controller's load and failure handlers into its client, and
 * copies the controller's visibility onto it.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context

internal class CreateWebViewAction(
    private val controller: WebViewController,
    private val context: Context,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        val webView = BillboardWebView(context).apply {
            controller.jsBridge?.let { addJavascriptInterface(it, it.name) }
        }
        val onLoaded = controller.loadedHandler
        val onFailed = controller.failureHandler
        webView.webViewClient = BillboardWebViewClient(webView, onFailed, onLoaded)
        webView.visibility = controller.visibility.toViewVisibility()
        // Stored before loading starts, so a failure path that hides controller.view already finds
        // this view.
        controller.view = webView
        webView.loadUrl(url)
    }
}
