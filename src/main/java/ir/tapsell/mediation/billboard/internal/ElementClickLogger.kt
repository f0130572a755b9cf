/*
 * Logs a webview ad element click at trace level with the element id and the unparsed on-click
 * JSON. ClickInfoParser runs it through cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class ElementClickLogger(
    private val elementId: String,
    private val onClickJson: String,
) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            LogTag.T_BILLBOARD,
            "Webview ad element was clicked.",
            "ElementId" to elementId,
            "OnClick" to onClickJson,
        )
    }
}
