/*
 * Converts DeviceTimeInfo values to and from JSON objects with five keys, using adapters obtained
 * through the MoshiAdapters helper in the constructor. trustedTime and ntpTime are optional: they
 * are read with no null check, so a JSON null or an absent key leaves them null. timezone,
 * autoTime and autoTimezone are required. An explicit null for one of these fails at once, and an
 * absent key fails after the object closes. Writing always emits all five keys in the same order
 * and refuses a null DeviceTimeInfo.
 */
package ir.tapsell.mediation.time;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.StringBuilders;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class DeviceTimeInfoJsonAdapter extends JsonAdapter<DeviceTimeInfo> {

    @NotNull
    public final JsonReader.Options options;
    public final JsonAdapter longAdapter;

    @NotNull
    public final JsonAdapter stringAdapter;

    @NotNull
    public final JsonAdapter booleanAdapter;

    public DeviceTimeInfoJsonAdapter(@NotNull Moshi moshi) {
        // The index of each key here is what selectName returns below (0 trustedTime, 1 ntpTime, 2
        // timezone, 3 autoTime, 4 autoTimezone), so the strings and the branches must stay in the
        // same order.
        JsonReader.Options options = JsonReader.Options.of("trustedTime", "ntpTime", "timezone", "autoTime", "autoTimezone");
        this.options = options;
        // The boxed Long.class is used, not Long.TYPE, because both time fields may be null in
        // DeviceTimeInfo; the one adapter serves both trustedTime and ntpTime.
        JsonAdapter longAdapter = MoshiAdapters.adapter(moshi, Long.class, "trustedTime", "moshi.adapter(Long::clas\u2026mptySet(), \"trustedTime\")");
        this.longAdapter = longAdapter;
        JsonAdapter stringAdapter = MoshiAdapters.adapter(moshi, String.class, "timezone", "moshi.adapter(String::cl\u2026ySet(),\n      \"timezone\")");
        this.stringAdapter = stringAdapter;
        // The primitive Boolean.TYPE adapter is shared by autoTime and autoTimezone, which
        // DeviceTimeInfo stores as primitive booleans.
        JsonAdapter booleanAdapter = MoshiAdapters.adapter(moshi, Boolean.TYPE, "autoTime", "moshi.adapter(Boolean::c\u2026ySet(),\n      \"autoTime\")");
        this.booleanAdapter = booleanAdapter;
    }

    @Override
    public DeviceTimeInfo fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        Long trustedTime = null;
        Long ntpTime = null;
        String timezone = null;
        Boolean autoTime = null;
        Boolean autoTimezone = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(options);
            if (selectName != -1) {
                if (selectName == 0) {
                    // No null check here, unlike the required keys, so a JSON null is accepted and
                    // stored as null.
                    trustedTime = (Long) longAdapter.fromJson(jsonReader);
                } else if (selectName == 1) {
                    ntpTime = (Long) longAdapter.fromJson(jsonReader);
                } else if (selectName == 2) {
                    timezone = (String) stringAdapter.fromJson(jsonReader);
                    // An explicit null for a required key throws unexpectedNull here, while an
                    // absent key is reported as missingProperty after the loop.
                    if (timezone == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("timezone", "timezone", jsonReader);
                        throw unexpectedNull;
                    }
                } else if (selectName == 3) {
                    autoTime = (Boolean) booleanAdapter.fromJson(jsonReader);
                    if (autoTime == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("autoTime", "autoTime", jsonReader);
                        throw unexpectedNull;
                    }
                } else if (selectName == 4) {
                    autoTimezone = (Boolean) booleanAdapter.fromJson(jsonReader);
                    if (autoTimezone == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("autoTimezone", "autoTimezone", jsonReader);
                        throw unexpectedNull;
                    }
                }
            } else {
                // Consuming both the unknown key and its value keeps the reader aligned for the
                // next hasNext call.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Only the three required keys are checked, in a fixed order that stops at the first gap;
        // for example, {"autoTime":true} fails on timezone, while
        // {"timezone":"UTC","autoTime":true,"autoTimezone":false} succeeds with both times null.
        if (timezone == null) {
            JsonDataException missingProperty = Util.missingProperty("timezone", "timezone", jsonReader);
            throw missingProperty;
        } else if (autoTime == null) {
            JsonDataException missingProperty = Util.missingProperty("autoTime", "autoTime", jsonReader);
            throw missingProperty;
        } else if (autoTimezone != null) {
            // Unboxing cannot fail here because both flags were checked for null above.
            return new DeviceTimeInfo(trustedTime, ntpTime, timezone, autoTime.booleanValue(), autoTimezone.booleanValue());
        } else {
            JsonDataException missingProperty = Util.missingProperty("autoTimezone", "autoTimezone", jsonReader);
            throw missingProperty;
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, DeviceTimeInfo deviceTimeInfo) throws IOException {
        // A null DeviceTimeInfo is rejected rather than written as JSON null, and the message
        // points callers to nullSafe().
        if (deviceTimeInfo != null) {
            jsonWriter.beginObject();
            jsonWriter.name("trustedTime");
            longAdapter.toJson(jsonWriter, deviceTimeInfo.trustedTime);
            jsonWriter.name("ntpTime");
            longAdapter.toJson(jsonWriter, deviceTimeInfo.ntpTime);
            jsonWriter.name("timezone");
            stringAdapter.toJson(jsonWriter, deviceTimeInfo.timezone);
            jsonWriter.name("autoTime");
            booleanAdapter.toJson(jsonWriter, Boolean.valueOf(deviceTimeInfo.autoTime));
            jsonWriter.name("autoTimezone");
            booleanAdapter.toJson(jsonWriter, Boolean.valueOf(deviceTimeInfo.autoTimezone));
            jsonWriter.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @NotNull
    @Override
    public String toString() {
        // The capacity of 36 is the exact length of the adapter label passed with it.
        return StringBuilders.build(36, "GeneratedJsonAdapter(DeviceTimeInfo)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
