/*
 * Handles a click reported from the web view. It logs the action type and URI at trace level, then
 * packs all five click fields into IntentData and passes that to the bridge's intentLauncher. The
 * detail, target and nullable extra values pass through unchanged, and only type and URI are
 * logged.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class WebViewClickAction(
    private val type: String,
    private val uri: String,
    private val jsBridge: JsBridge,
    private val detail: String,
    private val target: String,
    private val extra: String?
) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            LogTag.T_BILLBOARD,
            "Webview ad was clicked.",
            "ActionType" to type,
            "URI" to uri
        )
        jsBridge.intentLauncher(
            IntentData(
                type,
                uri,
                detail,
                target,
                extra
            )
        )

    }
}
