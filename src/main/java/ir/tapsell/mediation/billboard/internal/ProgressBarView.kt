/*
 * Draws a progress indicator, either a horizontal bar or a circular one, as the view's background.
 * Every public property setter stores its value and calls updateIndicator. That method turns
 * progress into a fraction of the min to max range and pushes color, visibility, fill and progress
 * into the current drawable through small property wrappers. Each wrapper is written only when the
 * drawable's value differs, so setting an equal value causes no redraw or animation.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Color
import android.view.View

internal class ProgressBarView(context: Context) : View(context) {

    /**
     * init and setType keep the view's background set to this indicator's drawable.
     */
    private var indicator: Indicator = HorizontalIndicator()

    /**
     * If max equals min, the fraction divides by zero. It becomes NaN when progress equals min,
     * and infinity otherwise.
     */
    var max: Float = 100f
        set(value) {
            field = value
            updateIndicator()
        }
    var min: Float = 0f
        set(value) {
            field = value
            updateIndicator()
        }
    var progress: Float = 0f
        set(value) {
            field = value
            updateIndicator()
        }
    var visible: Boolean = true
        set(value) {
            field = value
            updateIndicator()
        }
    var progressColor: Int = Color.CYAN
        set(value) {
            field = value
            updateIndicator()
        }
    var trackColor: Int = Color.WHITE
        set(value) {
            field = value
            updateIndicator()
        }
    /**
     * The early return stops an unchanged value from building a fresh drawable and swapping the
     * background for nothing.
     */
    var horizontal: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            setType(if (value) HorizontalIndicator() else CircularIndicator())
            updateIndicator()
        }
    var fill: Boolean = false
        set(value) {
            field = value
            updateIndicator()
        }

    /**
     * Property initializers set their fields without calling the setters. The drawable therefore
     * gets none of these values until some property is first set.
     */
    init {
        setType(HorizontalIndicator())
    }

    /**
     * The when has no else branch, so a new Indicator kind needs a branch here.
     */
    private fun setType(type: Indicator) {
        indicator = type
        background = when (type) {
            is CircularIndicator -> type.drawable
            is HorizontalIndicator -> type.drawable
        }
    }

    fun updateIndicator() {
        // For example, min 0, max 200 and progress 50 give 0.25. The fraction is not clamped, so
        // progress 250 gives 1.25.
        val value = (progress - min) / (max - min)
        when (val ind = indicator) {
            is CircularIndicator -> {
                val colorProperty = ProgressColorProperty(ind.drawable)
                if (colorProperty.get() != progressColor) {
                    colorProperty.set(progressColor)
                }
                val trackColorProperty = TrackColorProperty(ind.drawable)
                if (trackColorProperty.get() != trackColor) {
                    trackColorProperty.set(trackColor)
                }
                val visibleProperty = ProgressVisibleProperty(ind.drawable)
                if (visibleProperty.get() != visible) {
                    visibleProperty.set(visible)
                }
                // Only the circular drawable receives fill. The horizontal branch ignores it.
                val fillProperty = VerticalFillProperty(ind.drawable)
                if (fillProperty.get() != fill) {
                    fillProperty.set(fill)
                }
                val progressProperty = VerticalProgressProperty(ind.drawable)
                // compared boxed, so a NaN progress counts as unchanged
                if ((progressProperty.get() as Any) != (value as Any)) {
                    progressProperty.set(value)
                }
            }
            is HorizontalIndicator -> {
                val colorProperty = HorizontalProgressColorProperty(ind.drawable)
                if (colorProperty.get() != progressColor) {
                    colorProperty.set(progressColor)
                }
                val trackColorProperty = HorizontalTrackColorProperty(ind.drawable)
                if (trackColorProperty.get() != trackColor) {
                    trackColorProperty.set(trackColor)
                }
                val visibleProperty = HorizontalProgressVisibleProperty(ind.drawable)
                if (visibleProperty.get() != visible) {
                    visibleProperty.set(visible)
                }
                val progressProperty = HorizontalProgressProperty(ind.drawable)
                // compared boxed, so a NaN progress counts as unchanged
                if ((progressProperty.get() as Any) != (value as Any)) {
                    progressProperty.set(value)
                }
            }
        }
    }
}
