/*
 * Signals that the playable is ready by pushing true to the shared playableReady relay.
 */
package ir.tapsell.mediation.billboard.internal

class SetPlayableReadyFunction : () -> Unit {
    override fun invoke() {
        BillboardDispatchers.playableReady.accept(true)
    }
}
