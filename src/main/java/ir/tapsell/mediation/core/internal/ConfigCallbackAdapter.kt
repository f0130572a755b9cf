/*
 * Adapts a no-argument callback to a Boolean-taking function and ignores the Boolean.
 */
package ir.tapsell.mediation.core.internal

class ConfigCallbackAdapter(
    private val callback: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        callback.invoke()
    }
}
