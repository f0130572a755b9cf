package ir.tapsell.mediation.billboard.internal

internal class DrawableInvalidateAction3(private val drawable: LinearProgressDrawable) : () -> Unit {
    /**
     * Requests a redraw; fits wherever a no-argument callback is expected.
     */
    override fun invoke() =
        drawable.invalidateSelf()
}
