/*
 * Runs when a webview ad element is clicked: it hands a logger for the raw click JSON to
 * cpuExecutor, then parses that JSON into an OnClick and passes it to the bridge's click handler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor

class ClickInfoParser(
    private val jsInterface: BillboardJsInterface,
    private val onClick: String,
    private val elementId: String,
) : () -> Unit {
    override fun invoke() {
        cpuExecutor(
            ElementClickLogger(elementId, onClick)
        )

        // If handler.value is null or fromJson returns null, a TapsellException is thrown instead.
        // The click has already been logged by then.
        jsInterface.clickHandler(
            jsInterface.handler.value?.fromJson(onClick) ?: throw TapsellException(
                "Invalid value was received in webview ad on click info: $onClick"
            )
        )
    }
}
