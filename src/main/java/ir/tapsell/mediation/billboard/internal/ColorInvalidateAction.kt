package ir.tapsell.mediation.billboard.internal

internal class ColorInvalidateAction(
    val drawable: IndeterminateBarDrawable
) : () -> Unit {
    override fun invoke() = drawable.invalidateSelf()
}
