/*
 * Converts Animation.Fade to and from a JSON object with a required list of floats under values
 * and a required config object. fromJson accepts the keys in any order, skips unknown ones and
 * rejects an explicit null as soon as it is read. Once the object closes, it rejects absent keys
 * and then builds the Fade. There is no defaults mask, so both keys must appear. toJson writes
 * values and then config.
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

public final class Animation_FadeJsonAdapter extends JsonAdapter {
    /**
     * selectName maps values to 0, config to 1 and any other key to -1.
     */
    public final JsonReader.Options options;
    /**
     * Built from a parameterized List<Float> type so that the list elements are read as floats.
     */
    public final JsonAdapter valuesAdapter;
    public final JsonAdapter configAdapter;

    public Animation_FadeJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options of = JsonReader.Options.of("values", "config");
        this.options = of;
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), SetsKt.emptySet(), "values");
        this.valuesAdapter = adapter;
        JsonAdapter adapter2 = MoshiAdapters.adapter(moshi, AnimationConfig.class, "config", "moshi.adapter(AnimationC…va, emptySet(), \"config\")");
        this.configAdapter = adapter2;
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            List list = null;
            AnimationConfig animationConfig = null;
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                if (selectName == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (selectName == 0) {
                    // If a key appears twice, the later value replaces the earlier one.
                    list = (List) this.valuesAdapter.fromJson(reader);
                    if (list == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("values", "values", reader);
                        throw unexpectedNull;
                    }
                } else if (selectName == 1) {
                    // The nested object is read by whichever adapter the Moshi instance supplies
                    // for AnimationConfig.
                    animationConfig = (AnimationConfig) this.configAdapter.fromJson(reader);
                    if (animationConfig == null) {
                        JsonDataException unexpectedNull2 = Util.unexpectedNull("config", "config", reader);
                        throw unexpectedNull2;
                    }
                } else {
                    continue;
                }
            }
            reader.endObject();
            // values is checked first. For example, {} fails on values, and {"values":[0.0,1.0]}
            // fails on config.
            if (list == null) {
                JsonDataException missingProperty = Util.missingProperty("values", "values", reader);
                throw missingProperty;
            } else if (animationConfig != null) {
                return new Animation.Fade(list, animationConfig);
            } else {
                JsonDataException missingProperty2 = Util.missingProperty("config", "config", reader);
                throw missingProperty2;
            }
        } catch (Throwable thrown) {
            // Both reading failures and missing-key errors leave this method unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object fade) throws IOException {
        Animation.Fade fade2 = (Animation.Fade) fade;
        if (fade2 != null) {
            writer.beginObject();
            writer.name("values");
            this.valuesAdapter.toJson(writer, fade2.values);
            writer.name("config");
            this.configAdapter.toJson(writer, fade2.config);
            writer.endObject();
            return;
        }
        // A null Fade cannot be written; nothing is emitted before the throw.
        NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        // 36 is the length of the label string.
        return StringConcat.build(36, "GeneratedJsonAdapter(Animation.Fade)", "StringBuilder(capacity).…builderAction).toString()");
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
