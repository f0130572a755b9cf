/*
 * Converts UserIdRequest to and from a JSON object whose only known property is deviceInfo. The
 * nested object is handled by the DeviceInfoModel adapter taken from Moshi, so that adapter's
 * required-property rules apply inside it. fromJson skips unknown properties and fails when
 * deviceInfo is null or missing; toJson writes just that one property.
 */
package ir.tapsell.mediation.core.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import java.io.IOException;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Moshi JSON adapter for {@link UserIdRequest}.
 */
public final class UserIdRequestJsonAdapter extends JsonAdapter<UserIdRequest> {
    public final JsonReader.Options options;
    public final JsonAdapter<DeviceInfoModel> deviceInfoModelAdapter;

    public UserIdRequestJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options of = JsonReader.Options.of("deviceInfo");
        this.options = of;

        // Taken from the Moshi instance, so whichever adapter is registered there for
        // DeviceInfoModel reads and writes the nested object.
        JsonAdapter<DeviceInfoModel> deviceInfoModelAdapter1 = moshi.adapter(DeviceInfoModel.class, SetsKt.emptySet(), "deviceInfo");
        this.deviceInfoModelAdapter = deviceInfoModelAdapter1;

    }

    @NotNull
    @Override
    public UserIdRequest fromJson(@NotNull JsonReader reader) throws IOException {
        DeviceInfoModel deviceInfo = null;
        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Unknown names are skipped along with their values.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    deviceInfo = this.deviceInfoModelAdapter.fromJson(reader);
                    // A JSON null for deviceInfo fails here at once; if the name never appears at
                    // all, the check after the loop reports it instead.
                    if (deviceInfo == null) {
                        throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        reader.endObject();

        if (deviceInfo == null) {
            throw Util.missingProperty("deviceInfo", "deviceInfo", reader);
        }

        return new UserIdRequest(deviceInfo);
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, UserIdRequest value) throws IOException {
        if (value == null) {
            // A null request is refused with a message pointing to nullSafe(), and nothing is
            // written.
            NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        writer.beginObject();
        writer.name("deviceInfo");
        // The nested model is written in full by the delegate.
        this.deviceInfoModelAdapter.toJson(writer, value.deviceInfo);
        writer.endObject();
    }

    @NotNull
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(UserIdRequest)";
    }
}
