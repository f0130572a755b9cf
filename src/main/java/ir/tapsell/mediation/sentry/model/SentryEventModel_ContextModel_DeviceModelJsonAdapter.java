/*
 * Converts the device part of an event context between JSON and
 * SentryEventModel.ContextModel.DeviceModel, mapping snake_case keys such as memory_size and
 * screen_resolution onto the model's fields. fromJson matches each key against a thirteen-name
 * table and reads the value with one of five member adapters, picked by value type. Twelve fields
 * may be absent or null, but simulator must be present and non-null, or reading fails with a
 * JsonDataException. toJson writes all thirteen keys in table order and boxes the primitive
 * simulator flag for its adapter.
 */
package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.sentry.internal.MoshiAdapters;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class SentryEventModel_ContextModel_DeviceModelJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<Integer> integerAdapter;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonReader.Options options;
    /**
     * This is kept apart from booleanAdapter because it is obtained for primitive boolean
     * (Boolean.TYPE) and backs the required simulator field; lowMemory uses the boxed
     * booleanAdapter and may be null.
     */
    public final JsonAdapter<Boolean> primitiveBooleanAdapter;

    public SentryEventModel_ContextModel_DeviceModelJsonAdapter(@NotNull Moshi moshi) {
        // Positions in this list are the switch cases in fromJson, from 0 for brand to 12 for
        // screen_resolution; keys such as memory_size differ from field names such as memorySize,
        // so keep both sides in step when renaming.
        JsonReader.Options options = JsonReader.Options.of("brand", "model", "family", "architecture", "manufacturer", "orientation", "memory_size", "free_memory", "low_memory", "simulator", "screen_density", "screen_dpi", "screen_resolution");
        this.options = options;
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "brand",
                "moshi.adapter(String::cl\u2026     emptySet(), \"brand\")");
        // The label given here is the field name memorySize, not the JSON key memory_size.
        this.longAdapter = MoshiAdapters.adapter(moshi, Long.class, "memorySize",
                "moshi.adapter(Long::clas\u2026emptySet(), \"memorySize\")");
        this.booleanAdapter = MoshiAdapters.adapter(moshi, Boolean.class, "lowMemory",
                "moshi.adapter(Boolean::c\u2026 emptySet(), \"lowMemory\")");
        this.primitiveBooleanAdapter = MoshiAdapters.adapter(moshi, Boolean.TYPE, "simulator",
                "moshi.adapter(Boolean::c\u2026Set(),\n      \"simulator\")");
        this.integerAdapter = MoshiAdapters.adapter(moshi, Integer.class, "screenDensity",
                "moshi.adapter(Int::class\u2026tySet(), \"screenDensity\")");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        String brand = null;
        String model = null;
        String family = null;
        String architecture = null;
        String manufacturer = null;
        String orientation = null;
        Long memorySize = null;
        Long freeMemory = null;
        Boolean lowMemory = null;
        // simulator starts as null, so after the loop a null value can only mean the key never
        // appeared.
        Boolean simulator = null;
        Integer screenDensity = null;
        String screenDpi = null;
        String screenResolution = null;
        reader.beginObject();
        while (reader.hasNext()) {
            // For {"simulator":false,"memory_size":2048}, case 9 runs and then case 6; any unknown
            // key lands in case -1, which skips it.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    brand = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 1:
                    model = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 2:
                    family = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 3:
                    architecture = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 4:
                    manufacturer = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 5:
                    orientation = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 6:
                    memorySize = (Long) this.longAdapter.fromJson(reader);
                    break;
                case 7:
                    freeMemory = (Long) this.longAdapter.fromJson(reader);
                    break;
                case 8:
                    lowMemory = (Boolean) this.booleanAdapter.fromJson(reader);
                    break;
                case 9:
                    simulator = (Boolean) this.primitiveBooleanAdapter.fromJson(reader);
                    // An explicit "simulator": null is not stored; Util.unexpectedNull builds an
                    // error that names the property and the reader's position, and it is thrown at
                    // once.
                    if (simulator != null) {
                        break;
                    } else {
                        JsonDataException e = Util.unexpectedNull("simulator", "simulator", reader);
                        throw e;
                    }
                case 10:
                    // screen_density is read as an Integer, while screen_dpi below is read as a
                    // String.
                    screenDensity = (Integer) this.integerAdapter.fromJson(reader);
                    break;
                case 11:
                    screenDpi = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 12:
                    screenResolution = (String) this.stringAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        // If simulator is still null here, the key never appeared, so {"brand":"x"} fails with
        // Util.missingProperty; every other field may be absent.
        if (simulator != null) {
            // booleanValue() unboxes simulator for the primitive constructor parameter; the null
            // check above ensures it has a value.
            return new SentryEventModel.ContextModel.DeviceModel(brand, model, family, architecture, manufacturer, orientation, memorySize, freeMemory, lowMemory, simulator.booleanValue(), screenDensity, screenDpi, screenResolution);
        }
        JsonDataException e = Util.missingProperty("simulator", "simulator", reader);
        throw e;
    }

    @Override
    public final void toJson(JsonWriter writer, Object o) throws IOException {
        SentryEventModel.ContextModel.DeviceModel value = (SentryEventModel.ContextModel.DeviceModel) o;
        // A null value goes to NullPointerMessageThrower.fail with a nullSafe() hint before any
        // output starts.
        if (value != null) {
            writer.beginObject();
            writer.name("brand");
            this.stringAdapter.toJson(writer, value.brand);
            writer.name("model");
            this.stringAdapter.toJson(writer, value.model);
            writer.name("family");
            this.stringAdapter.toJson(writer, value.family);
            writer.name("architecture");
            this.stringAdapter.toJson(writer, value.architecture);
            writer.name("manufacturer");
            this.stringAdapter.toJson(writer, value.manufacturer);
            writer.name("orientation");
            this.stringAdapter.toJson(writer, value.orientation);
            writer.name("memory_size");
            this.longAdapter.toJson(writer, value.memorySize);
            writer.name("free_memory");
            this.longAdapter.toJson(writer, value.freeMemory);
            writer.name("low_memory");
            this.booleanAdapter.toJson(writer, value.lowMemory);
            writer.name("simulator");
            // The model keeps simulator as a primitive, so Boolean.valueOf boxes it for the
            // adapter, and it is never null on output.
            this.primitiveBooleanAdapter.toJson(writer, Boolean.valueOf(value.simulator));
            writer.name("screen_density");
            this.integerAdapter.toJson(writer, value.screenDensity);
            writer.name("screen_dpi");
            this.stringAdapter.toJson(writer, value.screenDpi);
            writer.name("screen_resolution");
            this.stringAdapter.toJson(writer, value.screenResolution);
            writer.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    @NotNull
    public final String toString() {
        return "GeneratedJsonAdapter(" + "SentryEventModel.ContextModel.DeviceModel" + ')';
    }
}
