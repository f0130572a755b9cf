/*
 * Does nothing when the element has no alternate icon, and otherwise loads whichever icon is not
 * currently shown into the element's ImageView and flips showAlternate to match.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

// Swaps between the primary and the alternate icon on every mutation.
internal class IconToggleAction(
    val icon: IconElement
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        if (icon.alternateIconName != null) {
            val view = icon.view as ImageView
            if (icon.showAlternate)
                view.setImageDrawable(view.context.loadIconDrawable(icon.iconName))
            else
                view.setImageDrawable(view.context.loadIconDrawable(icon.alternateIconName))
            icon.showAlternate = !icon.showAlternate
        }
    }
}
