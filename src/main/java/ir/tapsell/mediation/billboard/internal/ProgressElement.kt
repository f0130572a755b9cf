/*
 * Defines the billboard's progress element. Depending on circular, it builds either a
 * ShapeBackgroundView or a ProgressBarView, and it shows or hides that view on appear and hide.
 * Only the bar view listens to this ad's relay in progressNotifier and turns each update into a 0
 * to 100 value. The init block fills progressNotifier through billboardComponent.inject, so it is
 * set before createView can read it.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * بسازد نمایشی المان زمان نما را در درون بنر
 */
internal class ProgressElement(
    id: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    hideTime: TriggerTime?,
    mandatory: Boolean,
    click: OnClick,
    val progressColor: Int,
    val trackColor: Int,
    val circular: Boolean,
    val horizontal: Boolean,
    val fill: Boolean,
) : Element(
    Element.ElementType.Progress,
    id,
    adId,
    size,
    position,
    visibility,
    appearTime,
    hideTime,
    mandatory,
    click
) {

    /**
     * Reading this before injection has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var progressNotifier: ProgressNotifier

    init {
        billboardComponent.inject(this)
    }

    /**
     * Adds no constraints of its own to the shared ConstraintSet.
     */
    override fun applyConstraints(context: Context, constraints: ConstraintSet) = Unit
    override fun createView(context: Context): View =
        if (circular)
            /**
             * The circular branch passes on only horizontal and the progress color.
             */
            ShapeBackgroundView(context).apply {
                this.horizontal = this@ProgressElement.horizontal
                color = progressColor
            }
        else
            ProgressBarView(context).apply {
                this.horizontal = this@ProgressElement.horizontal
                progressColor = this@ProgressElement.progressColor
                trackColor = this@ProgressElement.trackColor
                this.fill = this@ProgressElement.fill
                min = 0f
                max = 100f
                // getOrPut creates this adId's relay if none exists yet, so the view and anything
                // publishing for the same ad share one relay.
                progressNotifier.relays.getOrPut(adId) { PublishRelay() }.justDo {
                    // With current 30 and total 120 this gives 25; a total of zero or less shows 0
                    // instead of dividing.
                    progress =
                        if (it.total > 0) (it.current * 100 / it.total).toFloat()
                        else 0f
                }

            }


    override fun appear(context: Context, callback: AppearAction) {
        // A view of any other type is left unchanged, yet the callback below still runs.
        when (val v = view) {
            is ProgressBarView -> v.visible = true
            is ShapeBackgroundView -> v.visible = true
        }
        callback()
    }

    override fun onHide() {
        when (val v = view) {
            is ProgressBarView -> v.visible = false
            is ShapeBackgroundView -> v.visible = false
        }
    }

    /**
     * These lifecycle hooks do nothing for this element.
     */
    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }
}
