package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.element.AppearListener
import ir.tapsell.mediation.core.internal.TapsellException

internal class WebviewAdElement(
    params: WebViewElementCommonParams,
    private val sourceUrl: String,
    val loadPayload: String,
) : BaseAdView(params) {

    var webViewController: WebViewController? = null
    lateinit var adMutationNotifier: ActionRelayRegistry

    init {
        DestroyedKeyRemover.inject(this)
        // adMutationNotifier is lateinit and nothing in this class assigns it. It must be set
        // before this call, or reading it throws UninitializedPropertyAccessException.
        adMutationNotifier.register(adId, MuteToggleHandler(this))
    }

    override fun createView(context: Context): View = FrameLayout(context)

    override fun appear(context: Context, element: AppearListener) {
        // The view should be the FrameLayout from createView. If it is anything else, including
        // null, a failure is reported instead of loading.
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
                it.loadUrl(sourceUrl)
            }
        } else notifyFailure(TapsellException("View not created on `Appear` call."))
    }

    override fun dismiss() {
        // Do nothing
    }

    override fun pause() {
        webViewController?.callJs("pause")
    }

    override fun resume() {
        webViewController?.callJs("resume")
    }

    /**
     * The controller is cleared after destroy, so later pause, resume or mute calls become no-ops.
     */
    override fun destroy() {
        webViewController?.destroy()
        webViewController = null
    }

    override fun updateLayout(context: Context, layoutParams: ConstraintSet) {
        //Do nothing
    }
}
