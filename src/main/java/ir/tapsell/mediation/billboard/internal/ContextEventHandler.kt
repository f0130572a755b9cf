/*
 * Intent callback that ignores its intent data and performs a click on the web view element with
 * the stored context.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context

internal class ContextEventHandler(
    private val element: WebViewElement,
    private val context: Context
) : (IntentData) -> Unit {
    override fun invoke(intentData: IntentData) {
        element.performClick(context)
    }
}
