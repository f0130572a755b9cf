/*
 * Defines an ad element that shows a tinted icon image and can flip to an alternate icon.
 * Construction injects dependencies, then registers an IconToggleAction under the ad id.
 * createView builds the ImageView from the icon name, tint, background color and optional shape,
 * and appear reports back before starting the configured animations.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorBuilder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * Icon element that can switch between two icon images when its ad's mute is toggled.
 */
internal class IconElement(
    adId: String,
    id: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    hideTime: TriggerTime?,
    dismissible: Boolean,
    onClick: OnClick,
    animation: List<Animation>,
    val iconName: String,
    val alternateIconName: String?,
    val tintColor: Int,
    val backgroundColor: Int,
    val shape: Shape?
) : Element(
    Element.ElementType.Icon, id, adId, size, position, visibility, appearTime,
    hideTime, dismissible, onClick, animation
) {

    /**
     * True while the alternate icon is shown, and IconToggleAction reads and flips it.
     */
    var showAlternate = false

    lateinit var mutationNotifier: ActionRelayRegistry

    init {
        // Fills mutationNotifier, which the next line needs, since reading an unset lateinit field
        // throws.
        billboardComponent.inject(this)
        // Registered under the ad id, so the ad's mute toggle switches this icon.
        mutationNotifier.setRelay(adId, IconToggleAction(this))
    }

    override fun createView(context: Context): View {
        val view = ImageView(context)
        view.setColorFilter(tintColor)
        view.setImageDrawable(context.loadIconDrawable(iconName))
        view.setBackgroundColor(backgroundColor)
        if (shape != null) {
            // Clips the view to the shape's outline so the background color follows the shape.
            view.outlineProvider = ShapeOutlineProvider(shape, view)
            view.clipToOutline = true
        }
        return view
    }

    override fun appear(context: Context, callback: AppearAction) {
        callback.invoke()
        // Skips the animations when no view exists yet, after the callback has already run.
        AnimatorBuilder.animate(view ?: return, animation)
    }

    override fun onDestroy() {}

    override fun applyConstraints(context: Context, constraints: ConstraintSet) {
        // Raises the icon above siblings with lower elevation, and the value is in pixels.
        view?.elevation = 24.toFloat()
    }

    override fun onHide() {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }
}
