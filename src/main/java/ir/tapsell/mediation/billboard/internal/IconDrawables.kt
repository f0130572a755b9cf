package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.drawable.Drawable

/** The built-in icon of that name ([IconDrawablesProvider]), e.g. "ic_dismiss". */
fun Context.loadIconDrawable(name: String): Drawable = getDrawable(IconDrawablesProvider().getValue(name))!!
