/*
 * Passes each page console message to cpuExecutor inside a ConsoleMessageLogger and returns true,
 * which tells the WebView the client has handled the message.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import ir.tapsell.mediation.core.internal.cpuExecutor

/** Sends the page's console messages to the SDK's log. */
internal class BillboardWebChromeClient(private val webView: BillboardWebView) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        cpuExecutor(ConsoleMessageLogger(consoleMessage))
        return true
    }
}
