/*
 * Converts Animation.Translation to and from a JSON object with two required lists of floats,
 * valuesOfX and valuesOfY, and a required config object. fromJson accepts the keys in any order,
 * skips unknown ones and fails on an explicit null as soon as it is read. Once the object closes,
 * it checks for absent keys in a fixed order and then constructs the Translation. toJson writes
 * the three keys in the same order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;
import java.util.List;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class Animation_TranslationJsonAdapter extends JsonAdapter {
    /**
     * selectName returns 0 for valuesOfX, 1 for valuesOfY, 2 for config and -1 for anything else.
     */
    public final JsonReader.Options options;
    /**
     * A single List<Float> adapter reads and writes both valuesOfX and valuesOfY, since the two
     * keys share that type.
     */
    public final JsonAdapter valuesAdapter;
    public final JsonAdapter configAdapter;

    public Animation_TranslationJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options of = JsonReader.Options.of("valuesOfX", "valuesOfY", "config");
        this.options = of;
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), SetsKt.emptySet(), "valuesOfX");
        this.valuesAdapter = adapter;
        JsonAdapter adapter2 = MoshiAdapters.adapter(moshi, AnimationConfig.class, "config", "moshi.adapter(AnimationC…va, emptySet(), \"config\")");
        this.configAdapter = adapter2;
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            List list = null;
            List list2 = null;
            AnimationConfig animationConfig = null;
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                if (selectName == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (selectName == 0) {
                    list = (List) this.valuesAdapter.fromJson(reader);
                    if (list == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("valuesOfX", "valuesOfX", reader);
                        throw unexpectedNull;
                    }
                } else if (selectName == 1) {
                    // If a key appears twice, the later value replaces the earlier one.
                    list2 = (List) this.valuesAdapter.fromJson(reader);
                    if (list2 == null) {
                        JsonDataException unexpectedNull2 = Util.unexpectedNull("valuesOfY", "valuesOfY", reader);
                        throw unexpectedNull2;
                    }
                } else if (selectName == 2) {
                    animationConfig = (AnimationConfig) this.configAdapter.fromJson(reader);
                    if (animationConfig == null) {
                        JsonDataException unexpectedNull3 = Util.unexpectedNull("config", "config", reader);
                        throw unexpectedNull3;
                    }
                } else {
                    continue;
                }
            }
            reader.endObject();
            // Missing keys are reported in the order valuesOfX, valuesOfY, config. For example, an
            // object holding only valuesOfY and config fails on valuesOfX, and one holding both
            // lists but no config fails on config.
            if (list == null) {
                JsonDataException missingProperty = Util.missingProperty("valuesOfX", "valuesOfX", reader);
                throw missingProperty;
            } else if (list2 == null) {
                JsonDataException missingProperty2 = Util.missingProperty("valuesOfY", "valuesOfY", reader);
                throw missingProperty2;
            } else if (animationConfig != null) {
                // Both lists are passed on as read, and nothing here compares their lengths.
                return new Animation.Translation(list, list2, animationConfig);
            } else {
                JsonDataException missingProperty3 = Util.missingProperty("config", "config", reader);
                throw missingProperty3;
            }
        } catch (Throwable thrown) {
            // JSON errors and any other failure propagate unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object translation) throws IOException {
        Animation.Translation translation2 = (Animation.Translation) translation;
        if (translation2 != null) {
            writer.beginObject();
            writer.name("valuesOfX");
            this.valuesAdapter.toJson(writer, translation2.valuesOfX);
            writer.name("valuesOfY");
            this.valuesAdapter.toJson(writer, translation2.valuesOfY);
            writer.name("config");
            this.configAdapter.toJson(writer, translation2.config);
            writer.endObject();
            return;
        }
        // A null Translation cannot be written; nothing is emitted before the throw.
        NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        // 43 is the length of the label string.
        return StringConcat.build(43, "GeneratedJsonAdapter(Animation.Translation)", "StringBuilder(capacity).…builderAction).toString()");
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
