/*
 * Tracks count numbered steps and reports one combined result once every distinct index has
 * reported: each listener receives true only if no step failed.
 */
package ir.tapsell.mediation.core.utils

class MultiStepActionStateHolder(private val count: Int) {

    private val listeners = mutableListOf<(Boolean) -> Unit>()
    private var completedSteps = mutableSetOf<Int>()
    private var succeeded = true

    private fun callListenersIfCompleted() {
        if (isCompleted()) {
            listeners.forEach { it(succeeded) }
            listeners.clear()
        }
    }

    private fun isCompleted(): Boolean {
        return completedSteps.size == count
    }

    fun onFailure(index: Int) {
        // A failure counts only when its index is new, so it is ignored after a success for the
        // same index.
        if (completedSteps.add(index))
            succeeded = false
        callListenersIfCompleted()
    }

    fun onSuccess(index: Int) {
        completedSteps.add(index)
        callListenersIfCompleted()
    }

    fun wait(func: (Boolean) -> Unit) {
        if (isCompleted()) {
            func(succeeded)
        } else {
            listeners.add(func)
        }
    }
}
