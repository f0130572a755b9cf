/*
 * Reads one JSON object into ElementModel.Video and writes one back, finding each field through
 * its index in options. Reading keeps each field in a nullable local, so once the object ends it
 * can tell an absent field from a present one. Required fields throw missingProperty when absent
 * and unexpectedNull when given as JSON null, while optional ones fall back to a default. The
 * name-to-property pairs are the same in both directions, including mandatory to isEnabled and
 * hideTime to hideTrigger.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * The video element's adapter, in the manner of the other elements' adapters: the common fields
 * under the same names (hideTime, mandatory, appearAnimations), the video's own under its
 * property names. Absent optional fields take the model's defaults.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
internal class ElementModel_VideoJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Video>() {
    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * depend on that position. A new name must therefore be appended and given its own branch with
     * the next number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "position", "visibility",
            "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "mediaSize",
            "backgroundColor", "isAutoPlay", "isMuted", "videoUrl", "placeholder")

    /**
     * One string adapter serves both tag and videoUrl. In the same way, the boolean adapter below
     * serves mandatory, isAutoPlay and isMuted, and the trigger-time adapter serves appearTime and
     * hideTime.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(), "position")

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, emptySet(), "visibility")

    /**
     * Typed nullable because hideTime may be JSON null; appearTime shares this adapter and rejects
     * null itself.
     */
    private val triggerTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    private val animationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(), "appearAnimations")

    private val mediaSizeAdapter: JsonAdapter<MediaSize> = moshi.adapter(MediaSize::class.java, emptySet(), "mediaSize")

    /**
     * Nullable like the placeholder adapter, because backgroundColor and placeholder are optional
     * in the model.
     */
    private val colorAdapter: JsonAdapter<Color.Jsonized?> = moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

    private val placeholderAdapter: JsonAdapter<Placeholder?> = moshi.adapter(Placeholder::class.java, emptySet(), "placeholder")

    override fun toString(): String = "GeneratedJsonAdapter(ElementModel.Video)"

    override fun fromJson(reader: JsonReader): ElementModel.Video {
        var tag: String? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var animations: List<Animation>? = null
        var mediaSize: MediaSize? = null
        var backgroundColor: Color.Jsonized? = null
        var autoPlay: Boolean? = null
        var muted: Boolean? = null
        var videoUrl: String? = null
        var placeholder: Placeholder? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required field that is present but null fails here, at the reader's current
                // path, instead of at the missingProperty check after the loop.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                1 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                2 -> visibility = visibilityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                3 -> appearTime = triggerTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
                // No null check here: an explicit null and an absent hideTime both leave
                // hideTrigger null.
                4 -> hideTime = triggerTimeAdapter.fromJson(reader)
                5 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                6 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                // An explicit null is rejected, yet an absent appearAnimations becomes an empty
                // list when the model is built.
                7 -> animations = animationsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                8 -> mediaSize = mediaSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSize", "mediaSize", reader)
                9 -> backgroundColor = colorAdapter.fromJson(reader)
                // isAutoPlay and isMuted reject an explicit null but default to false when absent.
                10 -> autoPlay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAutoPlay", "isAutoPlay", reader)
                11 -> muted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMuted", "isMuted", reader)
                12 -> videoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl", "videoUrl", reader)
                13 -> placeholder = placeholderAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: an object holding only tag, position, visibility, appearTime, mandatory,
        // onClick, mediaSize and videoUrl yields no animations, autoplay and mute both false, and
        // null hideTrigger, backgroundColor and placeholder. Dropping videoUrl from that object
        // throws missingProperty instead.
        return ElementModel.Video(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTrigger = hideTime,
                isEnabled = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                animations = animations ?: emptyList(),
                mediaSize = mediaSize ?: throw Util.missingProperty("mediaSize", "mediaSize", reader),
                backgroundColor = backgroundColor,
                isAutoPlay = autoPlay ?: false,
                isMuted = muted ?: false,
                videoUrl = videoUrl ?: throw Util.missingProperty("videoUrl", "videoUrl", reader),
                placeholder = placeholder,
        )
    }

    /**
     * Writes every name in a fixed order, using the same adapters and JSON names that fromJson
     * looks up, so written output maps back onto the same properties.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Video?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        triggerTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        triggerTimeAdapter.toJson(writer, value_.hideTrigger)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value_.isEnabled)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        // The list is written even when it is empty, so reading it back gives that list directly
        // instead of relying on the absent-field default.
        writer.name("appearAnimations")
        animationsAdapter.toJson(writer, value_.animations)
        writer.name("mediaSize")
        mediaSizeAdapter.toJson(writer, value_.mediaSize)
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("isAutoPlay")
        booleanAdapter.toJson(writer, value_.isAutoPlay)
        writer.name("isMuted")
        booleanAdapter.toJson(writer, value_.isMuted)
        writer.name("videoUrl")
        stringAdapter.toJson(writer, value_.videoUrl)
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
