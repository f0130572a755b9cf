/*
 * Holds a context with a mutable bridge, load and failure callbacks and a target layout for a web
 * view; its visibility is fixed at GONE.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout

internal class WebViewHolder(val context: Context) {

    var jsBridge: JsInterface? = null
    var onLoaded: ((BillboardWebView) -> Unit)? = null
    var onFailed: ((Throwable) -> Unit)? = null
    var layout: FrameLayout? = null
    val visibility = BillboardVisibility.GONE
}
