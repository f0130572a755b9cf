/*
 * Wraps a string in backticks, so ads becomes `ads`.
 */
package ir.tapsell.mediation.billboard.internal

internal object BacktickWrapper : (String) -> String {
    override fun invoke(value: String): String {
        return "`$value`"
    }
}
