/*
 * Holds native ad show info in a mutable map keyed by string, and offers a lookup that finds a
 * button element by tag.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement

internal class NativeAdContentBuilder {
    @JvmField internal val contents = mutableMapOf<String, BillboardNativeAdShowInfo>()

    companion object {
        // Checks only the first element with a matching tag: if that element is not a
        // ButtonElement, the result is null, even when a later element with the same tag is a
        // button.
        fun findButton(
            tag: String,
            elements: List<Element>
        ) = elements
            .firstOrNull { it.tag == tag }
            ?.let { it as? ButtonElement }
    }
}
