/*
 * Turns a parsed click from the webview into a click on the owning element, ignoring the OnClick
 * value itself.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class ElementClickHandler(
    private val element: WebviewAdElement,
    private val context: Context,
) : (OnClick) -> Unit {
    override fun invoke(on: OnClick) {
        element.performClick(context)
    }
}
