/*
 * Runs when a frame view's web view finishes loading. It logs the element tag and tells the web
 * view controller about the impression and the content directory. It then runs the appear action,
 * starts the frame's animation on the layout and finally calls Controller.isDisplayed.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorBuilder
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebViewLoadedAction(
    private val frameView: FrameViewElement,
    private val element: AppearAction,
    private val layout: FrameLayout
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        Tlog.debug(
            LogTag.T_BILLBOARD,
            LogTag.T_WEBVIEW,
            "Webview loaded successfully",
            "ElementTag" to frameView.tag
        )

        // Each controller call is skipped when webViewController is null.
        frameView.webViewController?.callFunction("Controller.impression")
        frameView.webViewController?.callFunction("load", frameView.directory)

        // Runs after the impression and load calls and before the animation and the isDisplayed
        // call.
        element.invoke()

        AnimatorBuilder.animate(layout, frameView.animation)

        frameView.webViewController?.callFunction("Controller.isDisplayed")
    }
}
