/*
 * Provides a View whose background is either a circular or a bar-style progress drawable, chosen
 * by horizontal. Changing horizontal swaps in a fresh shape and drawable, then refresh pushes the
 * stored color and visibility onto it, and setting color or visible also calls refresh. refresh
 * writes a property only when the drawable's value differs from the stored one.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View

internal class ShapeBackgroundView(
    context: Context
) : View(context) {
    private var backgroundShape: BackgroundShape = CircularBackground()

    var horizontal = false
        set(value) {
            // Returning early keeps the current drawable when the mode is unchanged.
            if (field == value)
                return
            field = value
            setType(
                if (value)
                    HorizontalBackground()
                else
                    CircularBackground()
            )
            refresh()
        }

    var color = 0xff000000.toInt()
        set(value) {
            field = value
            refresh()
        }

    var visible = true
        set(value) {
            field = value
            refresh()
        }

    init {
        setType(CircularBackground())
    }

    private fun setType(shape: BackgroundShape): Unit = backgroundShape.let {
        // The previous shape held in it is not used, and the new shape replaces it so that its
        // drawable becomes the background.
        backgroundShape = shape
        when (shape) {
            is CircularBackground -> background = shape.drawable
            is HorizontalBackground -> background = shape.drawable
        }
    }

    fun refresh(): Unit = backgroundShape.let {
        when (it) {
            is CircularBackground -> {
                val colorRef = ColorProperty(it.drawable)
                if (colorRef.get() != color)
                    colorRef.set(color)
                val visibleRef = VisibleProperty(it.drawable)
                if (visibleRef.get() != visible)
                    visibleRef.set(visible)
            }
            is HorizontalBackground -> {
                val colorRef = HorizontalColorProperty(it.drawable)
                if (colorRef.get() != color)
                    colorRef.set(color)
                val visibleRef = HorizontalVisibleProperty(it.drawable)
                if (visibleRef.get() != visible)
                    visibleRef.set(visible)
            }
        }
    }

}
