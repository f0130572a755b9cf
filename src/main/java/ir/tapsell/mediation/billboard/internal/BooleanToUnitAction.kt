/*
 * Adapts a no-argument function into a Boolean callback that ignores its argument.
 */
package ir.tapsell.mediation.billboard.internal

class BooleanToUnitAction(private val func: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        func()
    }
}
