/*
 * Shows a loading indicator over a view by setting a drawable as the view's foreground, and
 * removes it again. setPlaceholder picks a spinning arc, pulsing dots or a named icon by
 * placeholder kind. It applies the colour, with black as the default, then an optional background
 * colour and an optional exact size, and wraps the result in PlaceholderForeground.
 * clearPlaceholder removes the foreground only when it is that wrapper type, so any other
 * foreground stays in place.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.drawable.Drawable
import android.view.View
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MatchConstraintSize
import ir.tapsell.mediation.billboard.ad.draw.size.WrapContent

object PlaceholderUtils {

    fun setPlaceholder(view: View, placeholder: Placeholder) {
        val drawable = when (placeholder) {
            is Placeholder.Circular -> {
                SpinningArcDrawable()
                    .apply {
                        // The colour goes both to the drawable's color field and straight to its
                        // paint, and black is used when the placeholder has no colour.
                        color = placeholder.color?.value ?: Color.black.value
                        paint.color = placeholder.color?.value ?: Color.black.value
                        invalidateSelf()
                        placeholder.backgroundColor
                            ?.let {
                                backgroundColor = it.value
                                invalidateSelf()
                            }
                        placeholder.size
                            ?.let {
                                // Only an exact size packs to a real value. Percentage,
                                // wrap-content and match-constraint sizes give
                                // SizeConstants.unset, so the drawable keeps its own packedSize.
                                val resolvedSize = it.toPackedSize()
                                    .takeIf { it != SizeConstants.unset }
                                    ?: packedSize
                                currentSize = resolvedSize
                                // Unpacks the size: the high 32 bits become the right bound and
                                // the low 32 bits the bottom bound. For example, a packed value of
                                // (300 shl 32) or 300 gives the bounds 0, 0, 300, 300.
                                setBounds(0, 0, (resolvedSize shr 32).toInt(), (resolvedSize and 0xffffffffL).toInt())
                                invalidateSelf()
                            }
                    }

            }
            is Placeholder.Dots -> {
                PulsingDotsDrawable()
                    .apply {
                        val color = placeholder.color?.value ?: Color.black.value
                        paint.color = color

                        invalidateSelf()

                        placeholder.backgroundColor
                            ?.let {
                                backgroundColor = it.value
                                invalidateSelf()
                            }

                        placeholder.size
                            ?.let {
                                // Sizes resolve the same way as in the circular case, so a
                                // non-exact size falls back to the drawable's packedSize.
                                val resolvedSize = it.toPackedSize()
                                    .takeIf { it != SizeConstants.unset }
                                    ?: packedSize
                                currentSize = resolvedSize

                                setBounds(0, 0, (resolvedSize shr 32).toInt(), (resolvedSize and 0xffffffffL).toInt())

                                invalidateSelf()
                            }
                    }
            }
            is Placeholder.Icon -> {
                WrappedDrawable(view.context, placeholder.name)
                    .apply {
                        val color = placeholder.color?.value ?: Color.black.value
                        // The inner drawable is mutated before tinting, so the tint changes this
                        // instance's state and not state it may share with other drawables from
                        // the same resource.
                        this.drawable.mutate()
                        this.drawable.setTint(color)

                        invalidateSelf()

                        placeholder.backgroundColor
                            ?.let {
                                backgroundColor = it.value
                                invalidateSelf()
                            }

                        placeholder.size
                            ?.let {
                                val resolvedSize = it.toPackedSize()
                                    .takeIf { it != SizeConstants.unset }
                                    ?: packedSize

                                // Unlike the other two kinds, the resolved size is not stored in
                                // currentSize here; only the bounds change.
                                setBounds(0, 0, (resolvedSize shr 32).toInt(), (resolvedSize and 0xffffffffL).toInt())

                                invalidateSelf()
                            }
                    }
            }
        }
        // Replaces whatever foreground the view had. The wrapper type is what clearPlaceholder
        // checks later.
        view.foreground = PlaceholderForeground(drawable)
    }

    fun clearPlaceholder(view: View) {
        if (view.foreground is PlaceholderForeground) {
            view.foreground = null
        }
    }

    /**
     * Both halves come from the same dp value, so an exact size always gives a square. For
     * example, if 24 dp converts to 72 px, the result is (72 shl 32) or 72. The low half is masked
     * with 0xffffffffL so that a negative Int cannot fill the high bits.
     */
    private fun DimensionSize.toPackedSize(): Long {
        return when (this) {
            is DimensionSize.Percentage,
            WrapContent,
            MatchConstraintSize -> SizeConstants.unset
            is DimensionSize.Exact -> {
                // Width in the high 32 bits, height in the low 32 bits
                (DimensionUtils.dpToPx(this.value).toLong() shl 32) or
                    (DimensionUtils.dpToPx(this.value).toLong() and 0xffffffffL)
            }
        }
    }
}
