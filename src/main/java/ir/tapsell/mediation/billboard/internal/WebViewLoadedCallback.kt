/*
 * Runs when an element's web view finishes loading. It logs the element tag, runs the appear
 * action and subscribes to playableReady, where any emitted value calls Controller.start on the
 * element, because BooleanToUnitAction ignores the Boolean. Finally it animates the layout.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorBuilder
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class WebViewLoadedCallback(
    private val element: WebViewElement,
    private val contextAction: AppearAction,
    private val layout: FrameLayout
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        Tlog.debug(
            LogTag.T_BILLBOARD,
            LogTag.T_WEBVIEW,
            "Webview loaded successfully",
            "ElementTag" to element.tag
        )
        contextAction.invoke()
        // Start the playable controller once the playable is reported ready
        BillboardDispatchers.playableReady.justDo(
            onNext = BooleanToUnitAction(StartControllerAction(element))
        )
        // The animation is started here directly and is not part of the playableReady
        // subscription.
        AnimatorBuilder.animate(layout, element.animation)
    }
}
