/*
 * Billboard element that shows a playable page in a web view inside its FrameLayout. appear builds
 * a WebViewHolder that wires a JS bridge plus load-failure and load-success handlers. It then
 * creates a WebViewController, keeps it and loads playableUrl. Pause and resume are forwarded to
 * the page as JavaScript function calls through uiExecutor, and destroy terminates the controller.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.uiExecutor

internal class WebViewElement(
    params: WebViewElementCommonParams,
    private val playableUrl: String,
) : Element(params) {

    override fun createView(context: Context): FrameLayout = FrameLayout(context)

    /**
     * Null until appear succeeds and again after onDestroy; pause and resume do nothing while it
     * is null.
     */
    internal var controller: WebViewController? = null

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    override fun appear(context: Context, elementContext: AppearAction) {
        val currentView = view
        val frameView = currentView as? FrameLayout
        // Stays null when the view is missing or is not a FrameLayout, which routes to
        // onShowFailure below.
        var updated: Unit? = null
        frameView?.let { frame ->
            val config = WebViewHolder(context)
            config.jsBridge = ExtendedJsBridge(
                SetPlayableReadyFunction(),
                DismissPageHandler(this),
                ContextEventHandler(this, context),
            )
            config.layout = frame
            config.onFailed = ReportLoadFailureHandler(this)
            config.onLoaded = WebViewLoadedCallback(
                element = this,
                contextAction = elementContext,
                layout = frame,
            )
            // The new controller replaces any stored one and is kept before loading starts.
            WebViewController(config).also { controller = it }.load(playableUrl)
            updated = Unit
        }
        if (updated == null) onShowFailure(
            TapsellException("View not created on `Appear` call.")
        )
    }

    override fun onHide() {}

    override fun onPause() {
        uiExecutor {
            controller?.callFunction("Controller.pause")
        }
    }

    override fun onResume() {
        uiExecutor {
            controller?.callFunction("Controller.resume")
        }
    }

    override fun onDestroy() {
        controller?.terminate()
        controller = null
    }

}
