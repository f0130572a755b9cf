/*
 * Keeps one LifecycleState per provider plus a merged state that completes once every provider has
 * completed. Callers can wait on a single provider or on all of them.
 */
package ir.tapsell.mediation.core.utils.common

class MultiStepLifecycleState(
    providers: List<String>
) {
    private val states = providers.associateWith { LifecycleState() }
    private val mergedLifecycleState = LifecycleState()

    fun complete(provider: String) {
        states[provider]?.complete()
        // With providers a and b, complete for a leaves the merged state pending until complete
        // for b.
        if (states.values.none { !it.isCompleted() }) {
            mergedLifecycleState.complete()
        }
    }

    // Unknown or missing providers fall back to waiting for all steps
    fun wait(provider: String? = null, onCompleted: () -> Unit) {
        if (provider == null) {
            mergedLifecycleState.wait(onCompleted)
        } else {
            states[provider]?.wait(onCompleted) ?: mergedLifecycleState.wait(onCompleted)
        }
    }
}
