/*
 * Holds at most one callback per ad id in a plain mutable map, so registering again under an id
 * replaces the earlier one.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import javax.inject.Inject

/**
 * What a full-screen ad does when its activity's configuration (the orientation) changes, by ad
 * id: the ad redraws its page.
 */
class OrientationChangeNotifier @Inject constructor(val stateNotifier: AdStateNotifier) {
    @JvmField val listeners: MutableMap<String, () -> Unit> = mutableMapOf()
}
