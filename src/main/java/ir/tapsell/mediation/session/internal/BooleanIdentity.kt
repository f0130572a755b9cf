/*
 * Singleton function over Boolean that returns its argument unchanged.
 */
package ir.tapsell.mediation.session.internal

internal object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean) = value
}
