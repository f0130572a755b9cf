package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.element.ElementContext
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.rx.justDo

class WebViewElement(
    params: WebViewElementParams,
    private val playableUrl: String,
) : BaseAdView<FrameLayout>(params) {

    override fun createView(context: Context): FrameLayout = FrameLayout(context)

    private var controller: WebViewController? = null

    override fun update(context: Context, params: ConstraintSet) {}

    /**
     * Builds a new controller and loads the playable into the frame on each call. If the view is
     * not a FrameLayout, nothing loads and an error is reported instead.
     */
    override fun appear(context: Context, elementContext: ElementContext) {
        val currentView = view
        val frameView = currentView as? FrameLayout
        // This stays null unless the frame branch runs, which is how the missing-view case is
        // detected below.
        var updated: Unit? = null
        frameView?.let { frame ->
            val config = WebViewConfig(context)
            config.jsBridge = ExtendedJsBridge(
                ReadyHandler(
                    ad = this,
                    context = context
                ),
                ProgressHandler(this),
                ErrorHandler(),
            )
            config.container = frame
            config.onFailed = ReportLoadFailureHandler(this)
            config.onLoaded = ElementLoadedListener(
                ad = this,
                elementContext = elementContext,
                frame = frame,
            )
            // The controller is kept so that pause, resume and destroy can reach it.
            WebViewController(config).also { controller = it }.load(playableUrl)
            updated = Unit
        }
        if (updated == null) reportError(
            TapsellException("View not created on `Appear` call.")
        )
    }

    override fun disappear() {}

    override fun pause() {
        // The command is posted on the web view scheduler. Before any controller exists, it does
        // nothing.
        WebViewThread.scheduler.justDo {
            controller?.sendCommand("Controller.pause")
        }
    }

    override fun resume() {
        WebViewThread.scheduler.justDo {
            controller?.sendCommand("Controller.resume")
        }
    }

    override fun destroy() {
        controller?.destroy()
        // Clearing the controller after destroy turns later pause or resume calls into no-ops.
        controller = null
    }

}
