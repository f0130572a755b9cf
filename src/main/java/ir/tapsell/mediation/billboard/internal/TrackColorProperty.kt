/*
 * Exposes a CircularProgressDrawable's secondary color through untyped accessors; set converts any
 * Number with toInt, then redraws.
 */
package ir.tapsell.mediation.billboard.internal

class TrackColorProperty(private val receiver: CircularProgressDrawable) {
    fun get(): Any = receiver.secondaryColor
    fun set(value: Any) {
        receiver.secondaryColor = (value as Number).toInt()
        receiver.invalidateSelf()
    }
}
