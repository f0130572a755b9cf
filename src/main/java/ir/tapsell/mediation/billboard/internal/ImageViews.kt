package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

/** Takes the picture out of the view. */
fun ImageView.resetImage() = setImageDrawable(null)
