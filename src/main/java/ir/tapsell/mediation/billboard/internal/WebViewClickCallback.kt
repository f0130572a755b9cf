/*
 * Click handler for a web-view ad. It logs the action type and URI, then hands an IntentData built
 * from its constructor values to the bridge's intentHandler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class WebViewClickCallback(
    private val actionType: String,
    private val uri: String,
    private val payload: ExtendedJsBridge,
    private val advertiseId: String,
    private val traceId: String,
    private val protocol: String?,
) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            LogTag.T_BILLBOARD,
            "Webview ad was clicked.",
            "ActionType" to actionType,
            "URI" to uri,
        )
        // advertiseId, traceId and protocol fill the isService, requestCode and packageName fields
        // respectively; protocol may be null.
        payload.intentHandler.invoke(
            IntentData(
                actionType = actionType,
                uri = uri,
                isService = advertiseId,
                requestCode = traceId,
                packageName = protocol,
            )
        )
    }
}
