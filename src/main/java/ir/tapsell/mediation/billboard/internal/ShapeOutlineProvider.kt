/*
 * Builds a view's outline from a Shape: one radius for all corners, four per-corner radii as a
 * path, or an oval for NoCorner. Converts dp to pixels on every call.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import ir.tapsell.mediation.billboard.ad.draw.shape.NoCorner
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape

/**
 * The outline of a view drawn in [shape]; with clipToOutline set, the view is clipped to it.
 * Radii are in dp.
 */
internal class ShapeOutlineProvider(private val shape: Shape, private val view: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // Density comes from the constructor's view, sizes from the view being outlined.
        val context = this.view.context
        when (shape) {
            is Shape.AllRounded ->
                outline.setRoundRect(0, 0, view.width, view.height, shape.radius.toPixels(context).toFloat())
            is Shape.Rounded -> {
                // Each corner repeats its radius for x and y, in the clockwise-from-top-left order
                // addRoundRect expects: 8, 0, 8, 0 dp at density 2 give 16,16,0,0,16,16,0,0.
                val radii = listOf(shape.topLeftRadius, shape.topRightRadius, shape.bottomRightRadius, shape.bottomLeftRadius)
                    .flatMap { List(2) { _ -> it.toPixels(context).toFloat() } }.toFloatArray()
                val path = Path().apply {
                    addRoundRect(RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()), radii, Path.Direction.CW)
                }
                // setPath needs API 30; older versions use setConvexPath, which a rounded
                // rectangle satisfies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) outline.setPath(path) else outline.setConvexPath(path)
            }
            NoCorner -> outline.setOval(0, 0, view.width, view.height)
        }
    }
}
