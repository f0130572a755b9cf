package ir.tapsell.mediation.billboard.ad.element.image

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorBuilder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.ContentScale
import ir.tapsell.mediation.billboard.internal.ImageDownloadFailureHandler
import ir.tapsell.mediation.billboard.internal.ImageLoader2
import ir.tapsell.mediation.billboard.internal.ImageViewResetAction
import ir.tapsell.mediation.billboard.internal.PlaceholderUtils
import ir.tapsell.mediation.billboard.internal.ShapeOutlineProvider
import javax.inject.Inject

/**
 * This class creates an image view which download the picture from the given URL and
 * displays it on the screen.
 *
 * @param url The url of the image picture.
 * @param shape This parameter contains the shape of the image to draw it.
 * @param placeholder This parameter represent the color or gradient drawable to display as placeholder.
 *                    it would display before image download
 *
 * @param contentScale How the image view should style the content.
 */
internal class ImageElement(
        adId: String,
        id: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        testTrigger: TriggerTime,
        hideTrigger: TriggerTime?,
        shouldAddToLayoutWhileInvisible: Boolean,
        onClick: OnClick,
        animation: List<Animation>,
        val url: String,
        val contentScale: ContentScale,
        val shape: Shape?,
        val placeholder: Placeholder? = null,
) : Element(Element.ElementType.Image, id, adId, size, position, visibility, testTrigger, hideTrigger,
        shouldAddToLayoutWhileInvisible, onClick, animation)
{

    init
    {
        // Injection runs in init so imageLoader is available to both createView and release.
        billboardComponent.inject(this)
    }

    @Inject
    lateinit var imageLoader: ImageLoader2

    override fun createView(context: Context): View
    {
        val imageView = ImageView(context)

        // This when is used as a value, so a new ContentScale constant fails to compile until it
        // is mapped here.
        imageView.scaleType = when (contentScale)
        {
            ContentScale.FIT_XY     -> ImageView.ScaleType.FIT_XY
            ContentScale.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
            ContentScale.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
        }

        shape?.let {
            // Clipping to the shape outline makes the image itself follow the shape, not just its
            // shadow.
            imageView.outlineProvider = ShapeOutlineProvider(it, imageView)
            imageView.clipToOutline = true
        }

        // The placeholder is applied before loading starts, so it is in place before any image is
        // loaded.
        placeholder?.let { PlaceholderUtils.setPlaceholder(imageView, it) }
        imageLoader.load(imageView, url, ImageViewResetAction(imageView),
                ImageDownloadFailureHandler(this, imageView))

        return imageView
    }

    override fun onPause()
    {

    }

    override fun onResume()
    {

    }

    override fun onHide()
    {

    }

    override fun onDestroy()
    {
        // Loading is cancelled by url, and the placeholder is removed only if the view was
        // created.
        imageLoader.cancel(url)
        view?.let { PlaceholderUtils.clearPlaceholder(it) }
    }

    override fun appear(context: Context, animation: AppearAction)
    {
        // Visibility is applied before the animation starts on the view.
        animation.invoke()
        view?.let {
            AnimatorBuilder.animate(it, this@ImageElement.animation)
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet)
    {

    }

}
