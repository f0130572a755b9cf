/*
 * Each ad id maps to a list, so one ad can hold several back-button actions. The map is a plain
 * unsynchronized map.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import javax.inject.Inject

/**
 * What the device back button does in each full-screen ad, by ad id: the actions of the ad's
 * back-button elements.
 */
class BackButtonClickListener @Inject constructor(val stateNotifier: AdStateNotifier) {
    @JvmField val listeners: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
}
