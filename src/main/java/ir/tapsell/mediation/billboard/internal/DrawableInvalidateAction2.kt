package ir.tapsell.mediation.billboard.internal

internal class DrawableInvalidateAction2(private val drawable: CircularProgressDrawable) : () -> Unit {
    /**
     * Requests a redraw; fits wherever a no-argument callback is expected.
     */
    override fun invoke() =
        drawable.invalidateSelf()
}
