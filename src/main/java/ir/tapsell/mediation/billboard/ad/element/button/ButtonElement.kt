package ir.tapsell.mediation.billboard.ad.element.button

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorBuilder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.AppearAction
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.internal.HorizontalAlignment
import ir.tapsell.mediation.billboard.internal.ButtonProgressUpdater
import ir.tapsell.mediation.billboard.internal.ProgressTick
import ir.tapsell.mediation.billboard.internal.ProgressNotifier
import ir.tapsell.mediation.billboard.internal.ShapeOutlineProvider
import ir.tapsell.mediation.billboard.internal.TruncateMode
import ir.tapsell.mediation.core.LogTag as CoreLogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.utils.common.seconds
import javax.inject.Inject
import java.util.Locale

/**
 * Element showing button in the UI
 *
 * @param text the text the button displays
 * @param textColor color of the text
 * @param textFontName name of the font of the text; should be a `.ttf` file in the `fonts` folder of assets, given without its extension
 * @param textSize size of the text in sp dimension
 * @param textAlignment where text should be placed when there is multiple lines in the button.
 * @param textMaxLines maximum number of lines of text being displayed on the button.
 * @param backgroundColor background color of the button
 * @param removeFontPadding a flag indicating whether to remove any padding around font.
 * @param textEllipsize where to append the ellipsis dots when the text won't fit in one line. set the value to `null` if this functionality is not needed.
 * @param shape shape of the button
 */
internal class ButtonElement(
        adId: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        id: String,
        testTrigger: TriggerTime,
        hideTrigger: TriggerTime?,
        shouldAddToLayoutWhileInvisible: Boolean,
        onClick: OnClick,
        animation: List<Animation>,
        val text: String,
        val textColor: Color,
        val textFontName: String,
        val textSize: DimensionSize?,
        val textAlignment: HorizontalAlignment,
        val textMaxLines: Int,
        val backgroundColor: Color,
        val removeFontPadding: Boolean,
        val textEllipsize: TruncateMode?,
        val shape: Shape?
) : Element(Element.ElementType.Button, id, adId, size, position, visibility, testTrigger, hideTrigger, shouldAddToLayoutWhileInvisible, onClick, animation)
{

    companion object;

    init
    {
        // Injection runs in init so progressNotifier is set before createView reads it.
        billboardComponent.inject(this)
    }

    @Inject
    lateinit var progressNotifier: ProgressNotifier


    override fun createView(context: Context): View
    {

        val buttonView = Button(context)

        buttonView.setTextColor(textColor.value)
        buttonView.setBackgroundColor(backgroundColor.value)

        buttonView.typeface = try
        {
            // The font is loaded from assets as fonts/<name>.ttf, and any failure falls back to
            // the default font below.
            Typeface.createFromAsset(context.assets, "fonts/${textFontName ?: "vazir_regular"}.ttf")
        } catch (e: Exception)
        {
            Tlog.error(
                    LogTag.T_BILLBOARD,
                    CoreLogTag.T_UTILS,
                    "Could not find a font asset with the provided name",
                    "Name" to textFontName)

            // If this default asset is missing too, the exception propagates out of createView.
            Typeface.createFromAsset(context.assets, "fonts/vazir_regular.ttf")
        }
        buttonView.gravity = textAlignment.toGravity
        buttonView.maxLines = textMaxLines
        // reduce line distancing.
        buttonView.setLineSpacing(1f, 0.75f)
        textEllipsize?.let {
            buttonView.ellipsize = it.truncateAt
        }

        // this attribute removes all the vertical padding around text.
        if (removeFontPadding)
        {
            buttonView.includeFontPadding = false
            // Button enforces both the TextView and the View minimum sizes, so each pair is
            // zeroed.
            buttonView.minWidth = 0
            buttonView.minHeight = 0
            buttonView.minimumWidth = 0
            buttonView.minimumHeight = 0
            buttonView.setPadding(0, 0, 0, 0)
        }
        // Only an Exact size is applied. Any other DimensionSize keeps the button's default text
        // size.
        if (textSize is DimensionSize.Exact)
        {
            // setTextSize(float) interprets the value in sp.
            buttonView.setTextSize(textSize.value.toFloat())
        }

        shape?.let {
            buttonView.outlineProvider = ShapeOutlineProvider(it, buttonView)
            buttonView.clipToOutline = true
        }

        // text containing %s is filled in on progress updates
        if (!text.contains("%s"))
        {
            // Template text is left unset here, so the button stays blank until the first progress
            // update arrives.
            buttonView.text = text
        }

        // The relay is keyed by adId and created if absent, so subscribing works before the
        // notifier publishes. Each createView call adds another subscription.
        progressNotifier.relays.getOrPut(adId) { PublishRelay() }.justDo(ButtonProgressUpdater(this))


        return buttonView
    }

    // replaces %s in the text with the remaining seconds of the progress
    fun progressUpdate(progress: ProgressTick)
    {
        if (text.contains("%s"))
        {
            // Remaining whole seconds are clamped at zero. For example, total 10500 and current
            // 3000 give 7500 / 1000 = 7, and current at or past total gives 0. The number is
            // formatted with the fa locale's digits and set only if the view exists and is a
            // Button.
            val remainingSeconds = String.format(
                    Locale("fa"),
                    "%d",
                    seconds(if (progress.total > progress.current) (progress.total - progress.current) / 1000 else 0L).time
            )
            (view as? Button)?.text = text.replace("%s", remainingSeconds)
        }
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

    }

    override fun appear(context: Context, animation: AppearAction)
    {
        // Visibility is applied before the animation starts on the view.
        animation.invoke()
        view?.let {
            AnimatorBuilder.animate(it, this@ButtonElement.animation)
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet)
    {

    }

}
