/*
 * Converts JSON objects to and from RawAdNetworkAdConfig.Rewarded with Moshi. The constructor
 * builds the key table and one delegate adapter per value type. fromJson walks the object, decodes
 * each known key with its delegate, and then checks that the four required properties were present
 * before building the result. When options appeared in the JSON, the public five-argument
 * constructor is called directly. When it did not, a reflective constructor that takes a bit mask
 * is looked up once, cached and left to supply the options default. toJson writes all five
 * properties back in a fixed order.
 */
package ir.tapsell.mediation.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.internal.MoshiAdapters;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class RawAdNetworkAdConfig_RewardedJsonAdapter extends JsonAdapter {
    /**
     * Key order here fixes the indices 0 to 4 that fromJson switches on, so adding or reordering
     * keys means renumbering the cases to match.
     */
    public final JsonReader.Options names;
    /**
     * Shared by adNetwork and zoneId, which are both plain strings.
     */
    public final JsonAdapter stringadaptor;
    /**
     * Shared by gapTime and timeout.
     */
    public final JsonAdapter timeadaptor;
    public final JsonAdapter adOptionsadaptor;
    /**
     * Filled lazily on the first read that lacks options. It is volatile so other threads see the
     * stored reference; two threads racing only repeat the lookup.
     */
    public volatile Constructor constructorcache;

    public RawAdNetworkAdConfig_RewardedJsonAdapter(@NotNull final Moshi moshi) {
        // Null check: a null Moshi throws NullPointerException here, before any field is set.
        moshi.getClass();
        final JsonReader.Options of = JsonReader.Options.of(new String[]{"adNetwork", "zoneId", "gapTime", "timeout", "options"});
        of.getClass();
        this.names = of;
        final JsonAdapter<String> adapter = MoshiAdapters.adapter(moshi, String.class, "adNetwork", "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")");
        this.stringadaptor = adapter;
        final JsonAdapter<Time> adapter2 = MoshiAdapters.adapter(moshi, Time.class, "gapTime", "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")");
        this.timeadaptor = adapter2;
        final JsonAdapter<AdOptions> adapter3 = MoshiAdapters.adapter(moshi, AdOptions.class, "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")");
        this.adOptionsadaptor = adapter3;
    }

    @Override
    public Object fromJson(final JsonReader jsonReader) {
        try {
            jsonReader.getClass();
            jsonReader.beginObject();
            Object adadNetworkfield = null;
            Object zoneIdfield = null;
            Object gapTimefield = null;
            Object timeoutfield = null;
            Object optionsfield = null;
            // Bits are cleared for defaulted properties that were read; if all were, the plain constructor is used.
            int n = -1;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.names)) {
                    // selectName returns -1 for a key not in names. Both the name and its whole
                    // value, nested or not, are skipped, so unknown keys are ignored.
                    case -1: {
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    }
                    case 0: {
                        // A JSON null for a present key is rejected with unexpectedNull rather
                        // than stored, so each local holds either null for absent or a non-null
                        // value. If a key repeats, the later value replaces the earlier one.
                        final String s = (String) this.stringadaptor.fromJson(jsonReader);
                        if (s == null) {
                            final JsonDataException unexpectedNull = Util.unexpectedNull("adNetwork", "adNetwork", jsonReader);
                            unexpectedNull.getClass();
                            throw unexpectedNull;
                        }
                        adadNetworkfield = s;
                        break;
                    }
                    case 1: {
                        final String s2 = (String) this.stringadaptor.fromJson(jsonReader);
                        if (s2 == null) {
                            throw Util.unexpectedNull("zoneId", "zoneId", jsonReader);
                        }
                        zoneIdfield = s2;
                        break;
                    }
                    case 2: {
                        final Time gapTime = (Time) this.timeadaptor.fromJson(jsonReader);
                        if (gapTime == null) {
                            throw Util.unexpectedNull("gapTime", "gapTime", jsonReader);
                        }
                        gapTimefield = gapTime;
                        break;
                    }
                    case 3: {
                        final Time timeout = (Time) this.timeadaptor.fromJson(jsonReader);
                        if (timeout == null) {
                            throw Util.unexpectedNull("timeout", "timeout", jsonReader);
                        }
                        timeoutfield = timeout;
                        break;
                    }
                    case 4: {
                        final AdOptions options = (AdOptions) this.adOptionsadaptor.fromJson(jsonReader);
                        if (options == null) {
                            throw Util.unexpectedNull("options_", "options", jsonReader);
                        }
                        optionsfield = options;
                        // Clears bit 4 (value 16), the position of the fifth key; starting from -1
                        // this gives 0xFFFFFFEF, which is -17.
                        n &= 0xFFFFFFEF;
                        break;
                    }
                }
            }
            jsonReader.endObject();
            // Equal only when options was read, since it is the only bit ever cleared. The
            // required properties are still checked one by one below.
            if (n == (0xFFFFFFEF)) {
                if (adadNetworkfield == null) {
                    final JsonDataException missingProperty = Util.missingProperty("adNetwork", "adNetwork", jsonReader);
                    missingProperty.getClass();
                    throw missingProperty;
                }
                final String s3 = (String)adadNetworkfield;
                if (zoneIdfield == null) {
                    final JsonDataException missingProperty2 = Util.missingProperty("zoneId", "zoneId", jsonReader);
                    missingProperty2.getClass();
                    throw missingProperty2;
                }
                final String s4 = (String)zoneIdfield;
                if (gapTimefield == null) {
                    final JsonDataException missingProperty3 = Util.missingProperty("gapTime", "gapTime", jsonReader);
                    missingProperty3.getClass();
                    throw missingProperty3;
                }
                final Time time = (Time)gapTimefield;
                if (timeoutfield == null) {
                    final JsonDataException missingProperty4 = Util.missingProperty("timeout", "timeout", jsonReader);
                    missingProperty4.getClass();
                    throw missingProperty4;
                }
                // requireNonNull cannot fail here, because bit 4 is cleared only after a non-null
                // options has been assigned.
                return new RawAdNetworkAdConfig.Rewarded(s3, s4, time, (Time)timeoutfield, (AdOptions)Objects.requireNonNull(optionsfield));
            } else {
                Constructor<RawAdNetworkAdConfig.Rewarded> constructorcache = (this.constructorcache);
                if (constructorcache == null) {
                    // Parameter list is the five properties, then the int mask, then the marker
                    // type. It must match the declared constructor exactly, or
                    // getDeclaredConstructor throws NoSuchMethodException.
                    constructorcache = RawAdNetworkAdConfig.Rewarded.class.getDeclaredConstructor(new Class[] { (Class)String.class, (Class)String.class, (Class)Time.class, (Class)Time.class, (Class)AdOptions.class, (Class)Integer.TYPE, (Class)Util.DEFAULT_CONSTRUCTOR_MARKER });
                    this.constructorcache = constructorcache;
                    constructorcache.getClass();
                }
                // This path still demands the four required properties; only options may be
                // absent.
                if (adadNetworkfield == null) {
                    final JsonDataException missingProperty5 = Util.missingProperty("adNetwork", "adNetwork", jsonReader);
                    missingProperty5.getClass();
                    throw missingProperty5;
                }
                if (zoneIdfield == null) {
                    final JsonDataException missingProperty6 = Util.missingProperty("zoneId", "zoneId", jsonReader);
                    missingProperty6.getClass();
                    throw missingProperty6;
                }
                if (gapTimefield == null) {
                    final JsonDataException missingProperty7 = Util.missingProperty("gapTime", "gapTime", jsonReader);
                    missingProperty7.getClass();
                    throw missingProperty7;
                }
                if (timeoutfield == null) {
                    final JsonDataException missingProperty8 = Util.missingProperty("timeout", "timeout", jsonReader);
                    missingProperty8.getClass();
                    throw missingProperty8;
                }
                // optionsfield is null here and n still has bit 4 set, which is how the
                // constructor is told to use its own default for options. The trailing null fills
                // the marker slot.
                final RawAdNetworkAdConfig.Rewarded newInstance = constructorcache.newInstance(new Object[]{adadNetworkfield, zoneIdfield, gapTimefield, timeoutfield, optionsfield, n, null});
                newInstance.getClass();
                return (RawAdNetworkAdConfig.Rewarded)newInstance;
            }
        } catch (Throwable throwable) {
            // Every failure, including checked exceptions from the reflective lookup or
            // newInstance, leaves through rethrow unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object o) throws IOException {
        final RawAdNetworkAdConfig.Rewarded rewarded = (RawAdNetworkAdConfig.Rewarded) o;
        jsonWriter.getClass();
        // A null value is refused through NullPointerMessageThrower.fail instead of being written
        // as JSON null; the return runs only if fail does not throw.
        if (rewarded == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Every property is written, in the same order as names, and none is skipped.
        jsonWriter.beginObject();
        jsonWriter.name("adNetwork");
        this.stringadaptor.toJson(jsonWriter, rewarded.adNetwork);
        jsonWriter.name("zoneId");
        this.stringadaptor.toJson(jsonWriter, rewarded.zoneId);
        jsonWriter.name("gapTime");
        this.timeadaptor.toJson(jsonWriter, rewarded.gapTime);
        jsonWriter.name("timeout");
        this.timeadaptor.toJson(jsonWriter, rewarded.timeout);
        jsonWriter.name("options");
        this.adOptionsadaptor.toJson(jsonWriter, rewarded.getOptions());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // 51 equals the length of the label passed with it.
        return StringBuilders.build(51, "GeneratedJsonAdapter(RawAdNetworkAdConfig.Rewarded)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
