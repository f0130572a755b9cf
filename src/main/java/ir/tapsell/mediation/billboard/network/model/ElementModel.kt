/*
 * Holds the Moshi models for the elements of a billboard ad, with one sealed base and one subclass
 * per element kind. Each subclass takes the shared constructor arguments and passes them up to the
 * base. It then adds fields of its own, and these often take short JSON keys through @Json, such
 * as bgColor for backgroundColor. The @JsonClass(generateAdapter = true) annotation makes Moshi
 * generate an adapter for each subclass at build time. In those adapters a Kotlin default value is
 * used only when its key is absent from the JSON.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.ContentScale
import ir.tapsell.mediation.billboard.internal.TruncateMode
import ir.tapsell.mediation.billboard.internal.HorizontalAlignment

sealed class ElementModel(
    @JvmField val tag: String,
    @JvmField val size: Size,
    @JvmField val position: Position,
    @JvmField val visibility: Visibility,
    @JvmField val appearTime: TriggerTime,
    @JvmField val hideTrigger: TriggerTime?,
    @JvmField val isEnabled: Boolean,
    @JvmField val onClick: OnClick,
    @JvmField val animations: List<Animation>
) {
    /**
     * Button is the only kind whose size and position have defaults (Size() and Position()). Text
     * defaults to an empty string, a transparent background, black text, the font name
     * "vazir_regular", centred alignment and Int.MAX_VALUE max lines. The colour and line-count
     * fields are nullable, so an explicit JSON null stores null instead of the default.
     */
    @JsonClass(generateAdapter = true)
    class Button(
        tag: String,
        size: Size = Size(),
        position: Position = Position(),
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTrigger: TriggerTime?,
        isEnabled: Boolean,
        onClick: OnClick,
        animations: List<Animation> = emptyList(),
        val text: String = "",
        @Json(name = "bgColor") val backgroundColor: Color.Jsonized? = Color.Jsonized(Color.transparent.value),
        @Json(name = "txtColor") val textColor: Color.Jsonized? = Color.Jsonized(Color.black.value),
        @Json(name = "txtFontName") val textFontName: String = "vazir_regular",
        @Json(name = "txtAlignment") val textAlignment: HorizontalAlignment = HorizontalAlignment.CENTER,
        @Json(name = "txtSize") val textSize: DimensionSize? = null,
        @Json(name = "txtMaxLines") val textMaxLines: Int? = Int.MAX_VALUE,
        @Json(name = "txtEllipsize") val textEllipsize: TruncateMode? = null,
        val removeFontPadding: Boolean? = false,
        val shape: Shape? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTrigger, isEnabled, onClick, animations)

    /**
     * Has no animations parameter and always passes emptyList() to the base, so a DeviceBackButton
     * never carries animations. Its font is read from the same txtFontName key as Button, but the
     * property is called fontName, not textFontName.
     */
    @JsonClass(generateAdapter = true)
    class DeviceBackButton(
        tag: String,
        size: Size = Size(),
        position: Position = Position(),
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTrigger: TriggerTime?,
        isEnabled: Boolean,
        onClick: OnClick,
        @JvmField val text: String = "",
        @JvmField @Json(name = "bgColor") val backgroundColor: Color.Jsonized? = Color.Jsonized(Color.transparent.value),
        @JvmField @Json(name = "txtColor") val textColor: Color.Jsonized? = Color.Jsonized(Color.black.value),
        @JvmField @Json(name = "txtFontName") val fontName: String = "vazir_regular"
    ) : ElementModel(
        tag = tag,
        size = size,
        position = position,
        visibility = visibility,
        appearTime = appearTime,
        hideTrigger = hideTrigger,
        isEnabled = isEnabled,
        onClick = onClick,
        animations = emptyList()
    )

    /**
     * Requires size, position and iconName. Only iconUrl, backgroundColor, shape and animations
     * have defaults, and backgroundColor defaults to transparent.
     */
    @JsonClass(generateAdapter = true)
    class Icon(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTrigger: TriggerTime?,
        isEnabled: Boolean,
        onClick: OnClick,
        animations: List<Animation> = emptyList(),
        val iconName: String,
        val iconUrl: String? = null,
        val color: Color.Jsonized?,
        val backgroundColor: Color.Jsonized? = Color.Jsonized(Color.transparent.value),
        val shape: Shape? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTrigger, isEnabled, onClick, animations)

    /**
     * Requires imageUrl. Placeholder, shape and scale default to null when their keys are missing.
     */
    @JsonClass(generateAdapter = true)
    class Image(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTrigger: TriggerTime?,
        isEnabled: Boolean,
        onClick: OnClick,
        animations: List<Animation> = emptyList(),
        val imageUrl: String,
        val placeholder: Placeholder? = null,
        val shape: Shape? = null,
        val scale: ContentScale? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTrigger, isEnabled, onClick, animations)

    /**
     * Indeterminate and horizontal are false unless the JSON sets them. Fill is nullable with a
     * null default, so it can be true, false or unset.
     */
    @JsonClass(generateAdapter = true)
    class Progress(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTrigger: TriggerTime?,
        isEnabled: Boolean,
        onClick: OnClick,
        animations: List<Animation> = emptyList(),
        val progressColor: Color.Jsonized?,
        val trackColor: Color.Jsonized?,
        val indeterminate: Boolean = false,
        val horizontal: Boolean = false,
        val fill: Boolean? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTrigger, isEnabled, onClick, animations)

    @JsonClass(generateAdapter = true)
    class Rectangle(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTrigger: TriggerTime?,
        isEnabled: Boolean,
        onClick: OnClick,
        animations: List<Animation> = emptyList(),
        @JvmField val fillColor: Color.Jsonized?,
        @JvmField val shape: Shape? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTrigger, isEnabled, onClick, animations)

    // The media size doubles as the element's size.
    @JsonClass(generateAdapter = true)
    class Video(
        tag: String,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTrigger: TriggerTime?,
        isEnabled: Boolean,
        onClick: OnClick,
        animations: List<Animation> = emptyList(),
        val mediaSize: MediaSize,
        val backgroundColor: Color.Jsonized?,
        val isAutoPlay: Boolean = false,
        val isMuted: Boolean = false,
        val videoUrl: String,
        val placeholder: Placeholder? = null,
    ) : ElementModel(tag, mediaSize, position, visibility, appearTime, hideTrigger, isEnabled, onClick, animations)

    /**
     * Requires url, content and type, since none of them has a default. A JSON object missing any
     * one of them therefore cannot become a Webview.
     */
    @JsonClass(generateAdapter = true)
    class Webview(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTrigger: TriggerTime?,
        isEnabled: Boolean,
        onClick: OnClick,
        animations: List<Animation> = emptyList(),
        val url: String,
        val content: String,
        val type: Type
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTrigger, isEnabled, onClick, animations) {

        // Has no @Json names, so Moshi matches the JSON string to the constant name exactly, for
        // example "LEGACY_PLAY_BANNER". Moshi's built-in enum adapter rejects any other string.
        enum class Type {
            BILLBOARD,
            LEGACY_PLAY_BANNER,
            LEGACY_PLAY_DEFAULT_BANNER,
            PLAYABLE
        }
    }
}
