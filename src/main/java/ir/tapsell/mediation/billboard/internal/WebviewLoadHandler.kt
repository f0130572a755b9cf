/*
 * Runs once the webview has loaded. It logs the element tag, sends loadPayload to the page's load
 * function, then runs the appear action and animates the layout.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorBuilder
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebviewLoadHandler(
    private val adElement: WebviewAdElement,
    private val element: AppearAction,
    private val layout: FrameLayout,
) : (WebView) -> Unit {
    override fun invoke(v: WebView) {
        Tlog.debug(
            LogTag.T_BILLBOARD,
            LogTag.T_WEBVIEW,
            "Webview loaded successfully",
            "ElementTag" to adElement.tag
        )
        // If the element was destroyed first, the safe call skips sending the payload, but the
        // appear action and the animation still run.
        adElement.webViewController?.callFunction("load", adElement.loadPayload)
        element.invoke()
        AnimatorBuilder.animate(layout, adElement.animation)
    }
}
