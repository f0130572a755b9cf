package ir.tapsell.mediation.billboard.internal

internal class HorizontalProgressColorProperty(private val drawable: LinearProgressDrawable) {
    fun get() = drawable.color
    fun set(value: Any?) {
        // Colors arrive as any Number and are stored as ARGB ints.
        drawable.color = (value as Number).toInt()
        drawable.invalidateSelf()
    }
}
