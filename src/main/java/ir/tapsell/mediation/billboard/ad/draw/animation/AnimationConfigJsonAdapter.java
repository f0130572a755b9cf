/*
 * Converts AnimationConfig to and from a JSON object with the keys duration, repeatCount,
 * repeatMode and interpolator, each read through its own adapter. Any key may be absent, but none
 * may be JSON null. fromJson clears one mask bit for each key it reads. If all four keys were
 * seen, it calls the plain constructor. Otherwise it calls a cached reflected constructor that
 * receives the mask and fills in defaults for the missing keys. toJson writes all four keys, in
 * the same order, for a non-null value.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.internal.AnimationInterpolator;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.RepeatMode;
import ir.tapsell.mediation.billboard.internal.StringConcat;
import ir.tapsell.mediation.core.utils.common.Time;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class AnimationConfigJsonAdapter extends JsonAdapter {
    /**
     * selectName returns 0 to 3 in this order, or -1 for an unknown key, which is then skipped
     * along with its value.
     */
    public final JsonReader.Options options;
    public final JsonAdapter durationAdapter;
    public final JsonAdapter repeatCountAdapter;
    public final JsonAdapter repeatModeAdapter;
    public final JsonAdapter interpolatorAdapter;
    /**
     * Looked up on the first read that lacks a key and reused afterwards. It is volatile so that
     * the cached value is seen across threads.
     */
    public volatile Constructor<AnimationConfig> constructor;

    public AnimationConfigJsonAdapter(@NotNull Moshi moshi) {
        JsonAdapter adapter;
        JsonAdapter adapter2;
        JsonAdapter adapter3;
        JsonAdapter adapter4;
        JsonReader.Options of = JsonReader.Options.of("duration", "repeatCount", "repeatMode", "interpolator");
        this.options = of;
        adapter = MoshiAdapters.adapter(moshi, Time.class, "duration", "moshi.adapter(Time::clas…ySet(),\n      \"duration\")");
        this.durationAdapter = adapter;
        adapter2 = MoshiAdapters.adapter(moshi, Integer.TYPE, "repeatCount", "moshi.adapter(Int::class…t(),\n      \"repeatCount\")");
        this.repeatCountAdapter = adapter2;
        adapter3 = MoshiAdapters.adapter(moshi, RepeatMode.class, "repeatMode", "moshi.adapter(RepeatMode…emptySet(), \"repeatMode\")");
        this.repeatModeAdapter = adapter3;
        adapter4 = MoshiAdapters.adapter(moshi, AnimationInterpolator.class, "interpolator", "moshi.adapter(Interpolat…ptySet(), \"interpolator\")");
        this.interpolatorAdapter = adapter4;
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            // Bit 0 stands for duration, bit 1 for repeatCount, bit 2 for repeatMode and bit 3 for
            // interpolator. A bit is cleared only once its key has been read with a non-null
            // value.
            int i = -1;
            Time time = null;
            RepeatMode repeatMode = null;
            AnimationInterpolator animationInterpolator = null;
            // Starts at 0 rather than null so that a missing repeatCount can still fill the
            // constructor's int parameter; the mask then tells the constructor to replace it.
            Integer num = 0;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        time = (Time) this.durationAdapter.fromJson(reader);
                        // A key given as explicit JSON null fails at once, whereas an absent key
                        // only leaves its bit set.
                        if (time == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("duration", "duration", reader);
                            throw unexpectedNull;
                        }
                        i &= -2;
                        break;
                    case 1:
                        num = (Integer) this.repeatCountAdapter.fromJson(reader);
                        if (num == null) {
                            JsonDataException unexpectedNull2 = Util.unexpectedNull("repeatCount", "repeatCount", reader);
                            throw unexpectedNull2;
                        }
                        i &= -3;
                        break;
                    case 2:
                        repeatMode = (RepeatMode) this.repeatModeAdapter.fromJson(reader);
                        if (repeatMode == null) {
                            JsonDataException unexpectedNull3 = Util.unexpectedNull("repeatMode", "repeatMode", reader);
                            throw unexpectedNull3;
                        }
                        i &= -5;
                        break;
                    case 3:
                        animationInterpolator = (AnimationInterpolator) this.interpolatorAdapter.fromJson(reader);
                        if (animationInterpolator == null) {
                            JsonDataException unexpectedNull4 = Util.unexpectedNull("interpolator", "interpolator", reader);
                            throw unexpectedNull4;
                        }
                        i &= -9;
                        break;
                }
            }
            reader.endObject();
            // -16 is -1 with the low four bits cleared, meaning all four keys were read. Each
            // value was null-checked in the loop, so these requireNonNull calls cannot throw.
            // Example: if only duration and repeatMode are read, i is -1 & -2 & -5 = -6. Bits 1
            // and 3 stay set, so repeatCount and interpolator take their defaults.
            if (i == -16) {
                return new AnimationConfig((Time) Objects.requireNonNull(time), num.intValue(), (RepeatMode) Objects.requireNonNull(repeatMode), (AnimationInterpolator) Objects.requireNonNull(animationInterpolator));
            }
            Constructor<AnimationConfig> constructor = this.constructor;
            if (constructor == null) {
                // The parameters are the four fields followed by the int mask and the marker class
                // that together identify the defaults-aware constructor.
                constructor = AnimationConfig.class.getDeclaredConstructor(Time.class, Integer.TYPE, RepeatMode.class, AnimationInterpolator.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructor = constructor;
            }
            // Absent object fields are passed as null and num as its placeholder 0; the mask in i
            // decides which of them get replaced.
            AnimationConfig newInstance = constructor.newInstance(time, num, repeatMode, animationInterpolator, Integer.valueOf(i), null);
            return newInstance;
        } catch (Throwable thrown) {
            // Rethrows reflective and JSON failures without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object animationConfig) throws IOException {
        AnimationConfig animationConfig2 = (AnimationConfig) animationConfig;
        if (animationConfig2 != null) {
            writer.beginObject();
            writer.name("duration");
            this.durationAdapter.toJson(writer, animationConfig2.duration);
            writer.name("repeatCount");
            // repeatCount is a primitive int, so it is boxed for the Integer adapter.
            this.repeatCountAdapter.toJson(writer, Integer.valueOf(animationConfig2.repeatCount));
            writer.name("repeatMode");
            this.repeatModeAdapter.toJson(writer, animationConfig2.repeatMode);
            writer.name("interpolator");
            this.interpolatorAdapter.toJson(writer, animationConfig2.interpolator);
            writer.endObject();
            return;
        }
        // A null value is rejected; callers that need to write nulls must wrap the adapter as the
        // message says.
        NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        return StringConcat.build(37, "GeneratedJsonAdapter(AnimationConfig)", "StringBuilder(capacity).…builderAction).toString()");
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
