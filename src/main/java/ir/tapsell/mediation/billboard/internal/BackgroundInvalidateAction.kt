package ir.tapsell.mediation.billboard.internal

internal class BackgroundInvalidateAction(
    val drawable: CircularProgressDrawable2
) : () -> Unit {
    override fun invoke() = drawable.invalidateSelf()
}
