package ir.tapsell.mediation.billboard.internal

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationRunner
import ir.tapsell.mediation.billboard.ad.element.AppearListener
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebviewLoadHandler(
    private val adElement: WebviewAdElement,
    private val element: AppearListener,
    private val layout: FrameLayout,
) : (WebView) -> Unit {
    override fun invoke(v: WebView) {
        Tlog.debug(
            LogTag.T_BILLBOARD,
            LogTag.T_WEBVIEW,
            "Webview loaded successfully",
            "ElementTag" to adElement.tag
        )
        // The order is: hand the payload to the page, then signal appearance, then run the
        // animation. The JS call is skipped when the controller is null.
        adElement.webViewController?.callJs("load", adElement.loadPayload)
        element.invoke()
        AnimationRunner.play(layout, adElement.animation)
    }
}
