/*
 * Converts a webview element between JSON and ElementModel.Webview using Moshi. fromJson walks the
 * object's keys and matches each one against the options table. It hands each value to the adapter
 * for that type, and the constructor obtains every adapter once from the given Moshi. toJson
 * writes the same keys back in a fixed order. The JSON keys hideTime, mandatory, appearAnimations,
 * loadUrl, loadContent and contentType land in the properties hideTrigger, isEnabled, animations,
 * url, content and type. A bit mask records whether appearAnimations was read, which decides
 * between a plain constructor call and a reflective call that lets Kotlin fill its default.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.Webview
import java.lang.reflect.Constructor

class ElementModel_WebviewJsonAdapter(moshi: Moshi) : JsonAdapter<Webview>() {
    /**
     * Key order matters: selectName returns the index in this list, and the when branches in
     * fromJson are numbered to match, so inserting or reordering a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag", "size", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick",
        "appearAnimations", "loadUrl", "loadContent", "contentType"
    )

    /**
     * Reused for tag, loadUrl and loadContent, all read and written as plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "tag"
    )

    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter<Size>(
        Size::class.java,
        emptySet(),
        "size"
    )

    private val positionAdapter: JsonAdapter<Position> =
        moshi.adapter<Position>(
            Position::class.java,
            emptySet(),
            "position"
        )

    private val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter<Visibility>(
            Visibility::class.java,
            emptySet(),
            "visibility"
        )

    private val appearTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter<TriggerTime>(
            TriggerTime::class.java,
            emptySet(),
            "appearTime"
        )

    /**
     * Typed nullable, unlike appearTimeAdapter, because fromJson stores the hideTime result
     * without a null check.
     */
    private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter<TriggerTime?>(
            TriggerTime::class.java,
            emptySet(),
            "hideTime"
        )

    /**
     * Requested for the primitive boolean type; the mandatory value feeds the isEnabled property.
     */
    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "mandatory"
    )

    private val onClickAdapter: JsonAdapter<OnClick?> = moshi.adapter<OnClick?>(
        OnClick::class.java,
        emptySet(),
        "onClick"
    )

    /**
     * Built from a parameterized List<Animation> type so that each array element is decoded by
     * Moshi's Animation adapter.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter<List<Animation>>(
            Types.newParameterizedType(
                List::class.java, Animation::class.java
            ), emptySet(), "appearAnimations"
        )

    private val contentTypeAdapter: JsonAdapter<Webview.Type> =
        moshi.adapter<Webview.Type>(
            Webview.Type::class.java, emptySet(), "contentType"
        )

    /**
     * Caches the reflective defaults constructor after its first lookup so later reads skip
     * getDeclaredConstructor; volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Webview>? = null

    /**
     * Reads one JSON object into a Webview. A required key given as JSON null throws
     * unexpectedNull at once, and a required key absent entirely throws missingProperty only after
     * the object is closed. Unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Webview {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var loadUrl: String? = null
        var loadContent: String? = null
        var contentType: Webview.Type? = null

        // Every bit starts set; bit 8 (value 256) stands for the ninth constructor parameter,
        // animations, and is cleared when appearAnimations is read. No other bit is ever cleared,
        // so the mask ends as either -1 or -257.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch decodes with that field's adapter; a JSON null throws unexpectedNull
                // naming the property and the key, which coincide here.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "tag",
                    "tag",
                    reader
                )

                1 -> size = sizeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "size",
                    "size",
                    reader
                )

                2 -> position = positionAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "position",
                    "position",
                    reader
                )

                3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "visibility",
                    "visibility",
                    reader
                )

                4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "appearTime",
                    "appearTime",
                    reader
                )

                // No null check: an explicit null and an absent hideTime both leave hideTime null.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)

                6 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "mandatory",
                    "mandatory",
                    reader
                )

                7 -> onClick = onClickAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "onClick",
                    "onClick",
                    reader
                )

                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "appearAnimations", "appearAnimations", reader
                        )
                    // -257 is ~256, so for example -1 and -257 gives -257, marking animations as
                    // supplied so that the default does not replace it.
                    mask0 = mask0 and -257
                }

                9 -> loadUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "loadUrl",
                    "loadUrl",
                    reader
                )

                10 -> loadContent = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "loadContent", "loadContent", reader
                )

                11 -> contentType =
                    contentTypeAdapter.fromJson(reader) ?: throw unexpectedNull("contentType", "contentType", reader)

                -1 -> {
                    // A key not in options gives -1; both the name and the value must be consumed
                    // to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Equal to -257 only when branch 8 ran, which also guarantees appearAnimations is
        // non-null, so the unchecked cast below never sees null.
        if (mask0 == -257) {
            // All parameters with defaults were read, so call the constructor directly.
            @Suppress("UNCHECKED_CAST")
            return Webview(
                tag = tag ?: throw missingProperty("tag", "tag", reader),
                size = size ?: throw missingProperty("size", "size", reader),
                position = position ?: throw missingProperty("position", "position", reader),
                visibility = visibility ?: throw missingProperty(
                    "visibility",
                    "visibility",
                    reader
                ),
                appearTime = appearTime ?: throw missingProperty(
                    "appearTime",
                    "appearTime",
                    reader
                ),
                hideTrigger = hideTime,
                isEnabled = mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw missingProperty("onClick", "onClick", reader),
                animations = appearAnimations as List<Animation>,
                url = loadUrl ?: throw missingProperty("loadUrl", "loadUrl", reader),
                content = loadContent ?: throw missingProperty("loadContent", "loadContent", reader),
                type = contentType ?: throw missingProperty("contentType", "contentType", reader),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val constructor = this.constructorRef ?:
            Webview::class.java.getDeclaredConstructor(
                String::class.java, Size::class.java, Position::class.java, Visibility::class.java,
                TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType,
                OnClick::class.java, List::class.java, String::class.java, String::class.java,
                Webview.Type::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Passes appearAnimations as null with bit 8 of mask0 still set, so Kotlin's defaults
            // constructor substitutes the declared default. The trailing null fills the
            // DefaultConstructorMarker slot. Example: JSON without appearAnimations leaves mask0
            // at -1 and arrives here.
            return constructor.newInstance(
                tag ?: throw missingProperty("tag", "tag", reader),
                size ?: throw missingProperty("size", "size", reader),
                position ?: throw missingProperty("position", "position", reader),
                visibility ?: throw missingProperty("visibility", "visibility", reader),
                appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw missingProperty("onClick", "onClick", reader),
                appearAnimations,
                loadUrl ?: throw missingProperty("loadUrl", "loadUrl", reader),
                loadContent ?: throw missingProperty("loadContent", "loadContent", reader),
                contentType ?: throw missingProperty("contentType", "contentType", reader),
                mask0, /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every key in the same order as options, mapping each property back to its JSON name
     * so the keys match what fromJson expects. A null Webview throws instead of producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: Webview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)

        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)

        writer.name("position")
        positionAdapter.toJson(writer, value_.position)

        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)

        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value_.appearTime)

        writer.name("hideTime")
        // hideTrigger may be null, which is why this goes through the nullable adapter.
        hideTimeAdapter.toJson(writer, value_.hideTrigger)

        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value_.isEnabled)

        writer.name("onClick")
        onClickAdapter.toJson(writer, value_.onClick)

        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(
            writer, value_.animations
        )

        writer.name("loadUrl")
        stringAdapter.toJson(writer, value_.url)

        writer.name("loadContent")
        stringAdapter.toJson(writer, value_.content)

        writer.name("contentType")
        contentTypeAdapter.toJson(
            writer, value_.type
        )
        writer.endObject()
    }

    /**
     * Returns the fixed label GeneratedJsonAdapter(ElementModel.Webview), naming the target type.
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("ElementModel.Webview").append(')')
        }
    }
}
