/*
 * Relay callback that reports a banner click to the state listener and ignores the emitted
 * Boolean.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class BannerClickAction(private val listener: AdapterAdStateListener.Banner): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        listener.onAdClicked()
    }
}
