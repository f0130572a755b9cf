package ir.tapsell.mediation.billboard.internal

internal class DrawableInvalidateAction(private val drawable: CircularProgressDrawable) : () -> Unit {
    /**
     * Requests a redraw; fits wherever a no-argument callback is expected.
     */
    override fun invoke() =
        drawable.invalidateSelf()
}
