/*
 * One process-wide Boolean relay shared by every publisher and subscriber of the object.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

/** Fires when a playable page reports from JavaScript that it is ready to start. */
internal object BillboardDispatchers {
    val playableReady = PublishRelay<Boolean>()
}
