/*
 * Runs one billboard web view through a load state: load only proceeds from IDLE and hands
 * creation to CreateWebViewAction on the UI executor, callFunction only runs in LOADED, and
 * terminate moves to TERMINATED and drops every held reference. A call made in the wrong state is
 * reported through onError rather than thrown.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException
import ir.tapsell.mediation.core.internal.uiExecutor

internal class WebViewController(config: WebViewHolder) {
    var context: Context? = config.context
    var jsBridge: JsInterface? = config.jsBridge
    var onLoaded: ((BillboardWebView) -> Unit)? = config.onLoaded
    var onError: ((Throwable) -> Unit)? = config.onFailed
    var layout: FrameLayout? = config.layout
    val visibility = config.visibility

    var view: BillboardWebView? = null
    /**
     * Starts at IDLE; within this class only terminate assigns it.
     */
    var state = LoadState.IDLE

    val loadedHandler = OnLoadedAction(this)

    val failureHandler = OnLoadFailedAction(this)

    fun load(url: String) {
        if (state != LoadState.IDLE) {
            onError?.invoke(
                IllegalWebviewStateException(
                    currentState = state.name,
                    requestedAction = "load"
                )
            )
            return
        }

        // With no context, as after terminate, load does nothing and reports no error.
        context?.let {
            uiExecutor(
                CreateWebViewAction(
                    controller = this,
                    context = it,
                    url = url
                )
            )
        }
    }

    fun callFunction(name: String, vararg args: String) {
        if (state != LoadState.LOADED) {
            onError?.invoke(
                IllegalWebviewStateException(
                    currentState = state.name,
                    requestedAction = "function execution"
                )
            )
            return
        }
        view?.callFunction(name, *args)
    }

    fun terminate() {
        // onError is cleared below as well, so any later load or callFunction call fails its state
        // check and returns without reporting.
        state = LoadState.TERMINATED
        context = null
        view = null
        jsBridge = null
        onLoaded = null
        onError = null
        layout = null
    }

}
