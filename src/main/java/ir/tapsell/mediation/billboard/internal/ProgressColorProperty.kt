/*
 * Exposes one CircularProgressDrawable's color as an untyped get and set pair; get returns the Int
 * boxed as Any.
 */
package ir.tapsell.mediation.billboard.internal

class ProgressColorProperty(private val receiver: CircularProgressDrawable) {
    fun get(): Any = receiver.color
    /**
     * Accepts any Number, truncated to Int, then redraws. A non-Number value throws
     * ClassCastException.
     */
    fun set(value: Any) {
        receiver.color = (value as Number).toInt()
        receiver.invalidateSelf()
    }
}
