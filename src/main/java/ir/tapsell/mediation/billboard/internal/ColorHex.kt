package ir.tapsell.mediation.billboard.internal

/** The color as "#rrggbb", or "#aarrggbb" when it is not opaque. */
fun Int.toHex(): String = ColorUtils.formatColor(this)
