/*
 * Shows an ad element as a FrameLayout that hosts a webview loading sourceUrl. On appear, it
 * attaches a JS bridge and the failure and load handlers to a WebViewHolder, then starts the load
 * through a WebViewController. Pause, resume and mute are forwarded to that controller as JS
 * function calls, and destroy terminates it.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorBuilder
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.core.internal.TapsellException

internal class WebviewAdElement(
    params: WebViewElementCommonParams,
    private val sourceUrl: String,
    val loadPayload: String,
) : Element(params) {

    var webViewController: WebViewController? = null
    lateinit var adMutationNotifier: ActionRelayRegistry

    init {
        billboardComponent.inject(this)
        // Injection must run first because it sets adMutationNotifier. The relay registered under
        // adId then lets outside code toggle mute on this element.
        adMutationNotifier.setRelay(adId, MuteToggleHandler(this))
    }

    override fun createView(context: Context): View = FrameLayout(context)

    override fun appear(context: Context, element: AppearAction) {
        // The view comes from createView, so a missing view or one that is not a FrameLayout is
        // reported as a show failure and nothing is loaded.
        val layout = view as? FrameLayout
        if (layout != null) {
            val holder = WebViewHolder(context).apply {
                this.jsBridge = BillboardJsInterface(
                    ElementClickHandler(this@WebviewAdElement, context),
                    ShowFailureHandler(this@WebviewAdElement),
                )
                this.layout = layout
                this.onFailed = JavascriptFailureHandler(this@WebviewAdElement)
                this.onLoaded = WebviewLoadHandler(
                    this@WebviewAdElement, element, layout
                )
            }
            webViewController = WebViewController(holder).also {
                it.load(sourceUrl)
            }
        } else onShowFailure(TapsellException("View not created on `Appear` call."))
    }

    override fun onHide() {
        // Do nothing
    }

    override fun onPause() {
        webViewController?.callFunction("pause")
    }

    override fun onResume() {
        webViewController?.callFunction("resume")
    }

    override fun onDestroy() {
        webViewController?.terminate()
        // Clearing the controller turns later pause, resume, mute and payload calls into no-ops.
        webViewController = null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        //Do nothing
    }
}
