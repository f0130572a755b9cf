/*
 * Lays out billboard elements inside a ConstraintLayout and schedules when each one shows and
 * hides. draw is the entry point: it replaces the layout's children with freshly created views,
 * applyConstraints then positions them with anchors for the current orientation, and
 * scheduleElements registers appear and optional hide triggers with the TriggerScheduler. Views
 * have to be added before constraints are applied, because ConstraintSet.applyTo only affects
 * children already in the layout. The stored context is shared by view creation, sizing, margin
 * conversion and appearance.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ElementBinder(
    val context: Context,
    val scheduler: TriggerScheduler,
) {

    /**
     * Builds one ConstraintSet from the layout's current state, rewrites the constraints of each
     * given element in list order, then applies them all in one pass.
     */
    fun applyConstraints(layout: ConstraintLayout, elements: List<Element>) {
        ConstraintSet()
            .also { it.clone(layout) }
            .also { cl ->
                elements.forEach { view ->
                    val viewId = view.viewId

                    // Clearing first drops constraints left over from an earlier call, so only the
                    // sides set below remain.
                    cl.clear(view.viewId)

                    view.resizeView(context, cl)
                    view.setViewVisibility(context, cl)

                    val viewPosition = view.position
                    // Any orientation other than landscape, including undefined, uses the portrait
                    // position.
                    val viewPositionItem = when (context.resources.configuration.orientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> viewPosition.landscape

                        else -> viewPosition.portrait
                    }

                    // A "PAGE" anchor attaches the side to the parent layout
                    viewPositionItem.left.also { viewPositionSideLeft ->
                        if (viewPositionSideLeft == null && viewPositionItem.right == null) {
                            cl.connect(viewId, LEFT, PARENT_ID, LEFT)
                            cl.connect(viewId, RIGHT, PARENT_ID, RIGHT)
                        }

                        viewPositionSideLeft?.let {
                            // A non-PAGE anchor goes through CollectionUtils.stringHash, and its
                            // result is used as the target view id.
                            cl.connect(
                                viewId, LEFT,
                                if (it.elementTag == "PAGE") PARENT_ID else CollectionUtils.stringHash(it.elementTag),
                                it.elementSide.ref,
                                it.margin.toPixels(context),
                            )
                        }
                    }

                    // The right anchor is applied independently of the left one. When both are
                    // set, the view is constrained on both sides.
                    viewPositionItem.right?.also { viewPositionSideRight ->
                        cl.connect(
                            viewId, RIGHT,
                            if (viewPositionSideRight.elementTag == "PAGE") PARENT_ID
                            else CollectionUtils.stringHash(viewPositionSideRight.elementTag),
                            viewPositionSideRight.elementSide.ref,
                            viewPositionSideRight.margin.toPixels(context),
                        )
                    }

                    viewPositionItem.top.also { viewPositionSideTop ->
                        if (viewPositionSideTop == null && viewPositionItem.bottom == null) {
                            cl.connect(viewId, TOP, PARENT_ID, TOP)
                            cl.connect(viewId, BOTTOM, PARENT_ID, BOTTOM)
                        }

                        viewPositionSideTop?.let {
                            // elementSide.ref picks which side of the target the edge attaches to,
                            // and the margin is converted to pixels with the binder's context.
                            cl.connect(
                                viewId, TOP,
                                if (it.elementTag == "PAGE") PARENT_ID else CollectionUtils.stringHash(it.elementTag),
                                it.elementSide.ref,
                                it.margin.toPixels(context),
                            )
                        }
                    }

                    viewPositionItem.bottom?.also { viewPositionSideBottom ->
                        cl.connect(
                            viewId, BOTTOM,
                            if (viewPositionSideBottom.elementTag == "PAGE") PARENT_ID
                            else CollectionUtils.stringHash(viewPositionSideBottom.elementTag),
                            viewPositionSideBottom.elementSide.ref,
                            viewPositionSideBottom.margin.toPixels(context),
                        )
                    }
                }
            }
            .applyTo(layout)
    }

    fun draw(layout: ConstraintLayout?, elements: List<Element>) {
        if (layout == null) return
        // Existing children are removed so that a redraw never keeps views from a previous element
        // list.
        layout.removeAllViews()
        elements.forEach { elem ->
            elem.initiateView(context)?.also { v ->
                layout.addView(v, ConstraintLayout.LayoutParams(0, 0))
            }
        }
        applyConstraints(layout, elements)
        scheduleElements(elements)
    }

    /**
     * Registers triggers for each element, keyed by its ad id and tag. Every element gets an
     * appear trigger, and it gets a disappear trigger only when hideTime is set.
     */
    fun scheduleElements(elements: List<Element>) {
        elements.forEach { elem ->
            Tlog.trace(
                LogTag.T_BILLBOARD, LogTag.T_DRAW,
                "Drawing element.",
                "Type" to elem.type,
                "Tag" to elem.tag,
            )

            scheduler.schedule(elem.appearTime, elem.adId, TagElement(elem.tag)) {
                appear(elem, this@ElementBinder)
            }

            elem.hideTime?.also {
                scheduler.schedule(it, elem.adId, TagElement(elem.tag)) {
                    disappear(elem)
                }
            }
        }
    }

    companion object {
        /**
         * Appearing needs the binder's context, while disappearing uses only the element.
         */
        private fun appear(elem: Element, binder: ElementBinder) {
            elem.appearView(binder.context)
        }

        private fun disappear(elem: Element) {
            elem.disappearView()
        }
    }
}
