package ir.tapsell.mediation.billboard.internal

internal class BackgroundInvalidateAction(
    val drawable: CircularProgressDrawable
) : () -> Unit {
    override fun invoke() = drawable.invalidateSelf()
}
