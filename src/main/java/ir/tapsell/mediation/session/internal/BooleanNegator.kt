/*
 * Singleton function over Boolean that returns the logical negation of its argument.
 */
package ir.tapsell.mediation.session.internal

internal object BooleanNegator : (Boolean) -> Boolean {
    override fun invoke(value: Boolean) = !value
}
