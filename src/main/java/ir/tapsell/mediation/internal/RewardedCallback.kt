/*
 * Defers the reward notification until invoked, then calls onRewarded on the stored action.
 */
package ir.tapsell.mediation.internal

internal class RewardedCallback(
    private val listener: RewardedCompletionAction,
) : () -> Unit {
    override fun invoke() {
        listener.onRewarded()
    }
}
