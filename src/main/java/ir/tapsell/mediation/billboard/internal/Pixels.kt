package ir.tapsell.mediation.billboard.internal

import android.content.Context
import kotlin.math.roundToInt

/** This many dp in pixels, at the context's display density. */
fun Int.toPixels(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()
