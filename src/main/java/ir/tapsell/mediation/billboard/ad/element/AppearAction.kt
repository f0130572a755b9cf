package ir.tapsell.mediation.billboard.ad.element

import android.content.Context
import android.view.View

/**
 * This class marks the given element as appeared and makes its view visible when the element allows it.
 * @param element Element whose view is to be shown.
 * @param context Context
 */
internal class AppearAction(private val element: Element, private val context: Context) : () -> Unit
{
    override operator fun invoke()
    {
        // State is set to APPEARED even when shouldShow returns false and the view stays hidden.
        element.appearanceState = Element.AppearanceState.APPEARED
        if (element.isVisible(context))
        {
            element.view?.visibility = View.VISIBLE
        }
    }
}
