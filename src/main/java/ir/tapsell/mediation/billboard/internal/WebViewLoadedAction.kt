package ir.tapsell.mediation.billboard.internal

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.Animations
import ir.tapsell.mediation.billboard.ad.element.ContextAction
import ir.tapsell.mediation.core.internal.log.Tlog

class WebViewLoadedAction(
    private val frameView: FrameViewElement,
    private val element: ContextAction,
    private val layout: FrameLayout
) : (WebView) -> Unit {
    /**
     * Runs impression, then load with the asset directory spread as arguments, then the context
     * action and the animation, and finally isDisplayed.
     */
    override fun invoke(webView: WebView) {
        Tlog.debug(
            LogTag.T_BILLBOARD,
            LogTag.T_WEBVIEW,
            "Webview loaded successfully",
            "ElementTag" to frameView.tag
        )

        // When webViewController is null, these JavaScript calls are skipped.
        frameView.webViewController?.callJs("Controller.impression")
        frameView.webViewController?.callJs("load", *frameView.assetDirectory)

        element.invoke()

        Animations.play(layout, frameView.animation)

        frameView.webViewController?.callJs("Controller.isDisplayed")
    }
}
