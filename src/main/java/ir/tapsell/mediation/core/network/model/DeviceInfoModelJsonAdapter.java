/*
 * Converts DeviceInfoModel to and from a JSON object with 31 named properties using Moshi. The
 * constructor fixes the table of property names and fetches one delegate adapter per value type,
 * and these delegates are shared by all properties of that type. fromJson matches each incoming
 * name to its position in the table, reads the value into a local, and builds the model in a
 * single constructor call once the object ends. Three properties, deviceOs, deviceOsVersion and
 * developmentPlatform, must be present and non-null; the other 28 may be absent or null. toJson
 * writes all 31 in table order through the same delegates, so its output reads back with fromJson.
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
 * Moshi JSON adapter for {@link DeviceInfoModel}.
 */
public final class DeviceInfoModelJsonAdapter extends JsonAdapter<DeviceInfoModel> {
    /**
     * Name table for selectName: the name at position i is handled by case i in fromJson, so
     * adding, removing or reordering a name means renumbering the switch to match.
     */
    public final JsonReader.Options options;
    /**
     * Used only for the required strings deviceOs and developmentPlatform; fromJson rejects a JSON
     * null read through it.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * Shared by every optional string property, from androidId to adjustId; a JSON null comes back
     * as null.
     */
    public final JsonAdapter<String> nullableStringAdapter;

    /**
     * Shared by the optional Integer properties appSetScope, screenLayoutSize, screenWidth,
     * screenHeight, screenDensity and amazonFireLimitAdTracking.
     */
    public final JsonAdapter<Integer> nullableIntAdapter;

    /**
     * Used only for deviceOsVersion, the one int property that must be present.
     */
    public final JsonAdapter<Integer> intAdapter;

    /**
     * Shared by the two optional Long properties, appVersionCode and gmsVersion.
     */
    public final JsonAdapter<Long> nullableLongAdapter;

    /**
     * Used only for limitAdTrackingEnabled.
     */
    public final JsonAdapter<Boolean> nullableBooleanAdapter;

    /**
     * Looks up every delegate once, so each fromJson and toJson call reuses them instead of asking
     * Moshi again.
     */
    public DeviceInfoModelJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options of = JsonReader.Options.of("deviceOs", "deviceOsVersion", "developmentPlatform", "androidId", "appSetId", "appSetScope", "appVersionCode", "appVersionName", "packageName", "deviceBrand", "deviceModel", "deviceLanguage", "advertisingId", "limitAdTrackingEnabled", "deviceManufacturer", "deviceBoard", "deviceProduct", "deviceDesignName", "deviceDisplayName", "screenLayoutSize", "screenWidth", "screenHeight", "screenDensity", "faceBookAttributionId", "amazonFireAdvertisingId", "amazonFireLimitAdTracking", "bootloaderVersion", "cpuAbi", "imei", "adjustId", "gmsVersion");

        this.options = of;

        JsonAdapter<String> stringAdapter1 = moshi.adapter(String.class, SetsKt.emptySet(), "deviceOs");
        this.stringAdapter = stringAdapter1;

        JsonAdapter<String> nullableStringAdapter1 = moshi.adapter(String.class, SetsKt.emptySet(), "androidId");
        this.nullableStringAdapter = nullableStringAdapter1;

        JsonAdapter<Integer> nullableIntAdapter1 = moshi.adapter(Integer.class, SetsKt.emptySet(), "appSetScope");
        this.nullableIntAdapter = nullableIntAdapter1;

        // Integer.TYPE is the primitive int class, so this lookup is a different adapter from the
        // boxed Integer one above.
        JsonAdapter<Integer> intAdapter1 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "deviceOsVersion");
        this.intAdapter = intAdapter1;

        JsonAdapter<Long> nullableLongAdapter1 = moshi.adapter(Long.class, SetsKt.emptySet(), "appVersionCode");
        this.nullableLongAdapter = nullableLongAdapter1;

        JsonAdapter<Boolean> nullableBooleanAdapter1 = moshi.adapter(Boolean.class, SetsKt.emptySet(), "limitAdTrackingEnabled");
        this.nullableBooleanAdapter = nullableBooleanAdapter1;
    }

    @NotNull
    @Override
    public DeviceInfoModel fromJson(@NotNull JsonReader reader) throws IOException {
        // Each property starts as null; after the loop, null means the name never appeared or, for
        // an optional property, appeared with a JSON null, and the two cases are not told apart.
        String deviceOs = null;
        Integer deviceOsVersion = null;
        String developmentPlatform = null;
        String androidId = null;
        String appSetId = null;
        Integer appSetScope = null;
        Long appVersionCode = null;
        String appVersionName = null;
        String packageName = null;
        String deviceBrand = null;
        String deviceModel = null;
        String deviceLanguage = null;
        String advertisingId = null;
        Boolean limitAdTrackingEnabled = null;
        String deviceManufacturer = null;
        String deviceBoard = null;
        String deviceProduct = null;
        String deviceDesignName = null;
        String deviceDisplayName = null;
        Integer screenLayoutSize = null;
        Integer screenWidth = null;
        Integer screenHeight = null;
        Integer screenDensity = null;
        String faceBookAttributionId = null;
        String amazonFireAdvertisingId = null;
        Integer amazonFireLimitAdTracking = null;
        String bootloaderVersion = null;
        String cpuAbi = null;
        String imei = null;
        String adjustId = null;
        Long gmsVersion = null;
        reader.beginObject();

        while (reader.hasNext()) {
            // selectName gives the name's position in options, or -1 if it is not there; for
            // example "screenWidth" sits at position 20 and lands in case 20.
            switch (reader.selectName(this.options)) {
                // Unknown names are skipped together with their whole value, so extra properties
                // in the input do not fail the parse.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If a name appears twice, the later value overwrites the earlier one.
                    deviceOs = this.stringAdapter.fromJson(reader);
                    // A JSON null for a required property fails here at once, with the property
                    // name and the reader's path in the error.
                    if (deviceOs == null) {
                        throw Util.unexpectedNull("deviceOs", "deviceOs", reader);
                    }
                    break;
                case 1:
                    deviceOsVersion = this.intAdapter.fromJson(reader);
                    if (deviceOsVersion == null) {
                        throw Util.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader);
                    }
                    break;
                case 2:
                    developmentPlatform = this.stringAdapter.fromJson(reader);
                    if (developmentPlatform == null) {
                        throw Util.unexpectedNull("developmentPlatform", "developmentPlatform", reader);
                    }
                    break;
                case 3:
                    androidId = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 4:
                    appSetId = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 5:
                    appSetScope = this.nullableIntAdapter.fromJson(reader);
                    break;
                case 6:
                    appVersionCode = this.nullableLongAdapter.fromJson(reader);
                    break;
                case 7:
                    appVersionName = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 8:
                    packageName = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 9:
                    deviceBrand = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 10:
                    deviceModel = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 11:
                    deviceLanguage = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 12:
                    advertisingId = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 13:
                    // A Boolean that stays null means the flag was absent or null in the input,
                    // which is different from false.
                    limitAdTrackingEnabled = this.nullableBooleanAdapter.fromJson(reader);
                    break;
                case 14:
                    deviceManufacturer = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 15:
                    deviceBoard = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 16:
                    deviceProduct = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 17:
                    deviceDesignName = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 18:
                    deviceDisplayName = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 19:
                    screenLayoutSize = this.nullableIntAdapter.fromJson(reader);
                    break;
                case 20:
                    screenWidth = this.nullableIntAdapter.fromJson(reader);
                    break;
                case 21:
                    screenHeight = this.nullableIntAdapter.fromJson(reader);
                    break;
                case 22:
                    screenDensity = this.nullableIntAdapter.fromJson(reader);
                    break;
                case 23:
                    faceBookAttributionId = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 24:
                    amazonFireAdvertisingId = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 25:
                    amazonFireLimitAdTracking = this.nullableIntAdapter.fromJson(reader);
                    break;
                case 26:
                    bootloaderVersion = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 27:
                    cpuAbi = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 28:
                    imei = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 29:
                    adjustId = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 30:
                    gmsVersion = this.nullableLongAdapter.fromJson(reader);
                    break;
                default:
                    break;
            }
        }
        reader.endObject();

        // Required properties that never appeared are still null after the loop, so the
        // missing-property error is raised here rather than inside the switch.
        if (deviceOs == null) {
            throw Util.missingProperty("deviceOs", "deviceOs", reader);
        }

        if (deviceOsVersion == null) {
            throw Util.missingProperty("deviceOsVersion", "deviceOsVersion", reader);
        }
        // Unboxed into the int the model constructor takes; the check above has already thrown if
        // the value is null.
        int deviceOsVersionValue = deviceOsVersion;

        if (developmentPlatform == null) {
            throw Util.missingProperty("developmentPlatform", "developmentPlatform", reader);
        }

        // Arguments are passed in the same order as the names in the options table.
        return new DeviceInfoModel(deviceOs,
                deviceOsVersionValue,
                developmentPlatform,
                androidId,
                appSetId,
                appSetScope,
                appVersionCode,
                appVersionName,
                packageName,
                deviceBrand,
                deviceModel,
                deviceLanguage,
                advertisingId,
                limitAdTrackingEnabled,
                deviceManufacturer,
                deviceBoard,
                deviceProduct,
                deviceDesignName,
                deviceDisplayName,
                screenLayoutSize,
                screenWidth,
                screenHeight,
                screenDensity,
                faceBookAttributionId,
                amazonFireAdvertisingId,
                amazonFireLimitAdTracking,
                bootloaderVersion,
                cpuAbi,
                imei,
                adjustId,
                gmsVersion
        );
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, DeviceInfoModel value) throws IOException {
        // A null model is handed to NullPointerMessageThrower with a message pointing callers to
        // nullSafe(), and nothing is written for it.
        if (value == null) {
            NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        // Names are written in table order, each followed by its value through the same delegate
        // fromJson uses for that name.
        writer.beginObject();
        writer.name("deviceOs");
        this.stringAdapter.toJson(writer, value.getDeviceOs());
        writer.name("deviceOsVersion");
        // The int from the model is boxed for the int delegate.
        this.intAdapter.toJson(writer, value.getDeviceOsVersion());
        writer.name("developmentPlatform");
        this.stringAdapter.toJson(writer, value.getDevelopmentPlatform());
        writer.name("androidId");
        // Through Moshi's JsonWriter, a null optional value goes to nullValue, and the name is
        // dropped with it unless the writer has serializeNulls turned on.
        this.nullableStringAdapter.toJson(writer, value.getAndroidId());
        writer.name("appSetId");
        this.nullableStringAdapter.toJson(writer, value.getAppSetId());
        writer.name("appSetScope");
        this.nullableIntAdapter.toJson(writer, value.getAppSetScope());
        writer.name("appVersionCode");
        this.nullableLongAdapter.toJson(writer, value.getAppVersionCode());
        writer.name("appVersionName");
        this.nullableStringAdapter.toJson(writer, value.getAppVersionName());
        writer.name("packageName");
        this.nullableStringAdapter.toJson(writer, value.getPackageName());
        writer.name("deviceBrand");
        this.nullableStringAdapter.toJson(writer, value.getDeviceBrand());
        writer.name("deviceModel");
        this.nullableStringAdapter.toJson(writer, value.getDeviceModel());
        writer.name("deviceLanguage");
        this.nullableStringAdapter.toJson(writer, value.getDeviceLanguage());
        writer.name("advertisingId");
        this.nullableStringAdapter.toJson(writer, value.getAdvertisingId());
        writer.name("limitAdTrackingEnabled");
        this.nullableBooleanAdapter.toJson(writer, value.getLimitAdTrackingEnabled());
        writer.name("deviceManufacturer");
        this.nullableStringAdapter.toJson(writer, value.getDeviceManufacturer());
        writer.name("deviceBoard");
        this.nullableStringAdapter.toJson(writer, value.getDeviceBoard());
        writer.name("deviceProduct");
        this.nullableStringAdapter.toJson(writer, value.getDeviceProduct());
        writer.name("deviceDesignName");
        this.nullableStringAdapter.toJson(writer, value.getDeviceDesignName());
        writer.name("deviceDisplayName");
        this.nullableStringAdapter.toJson(writer, value.getDeviceDisplayName());
        writer.name("screenLayoutSize");
        this.nullableIntAdapter.toJson(writer, value.getScreenLayoutSize());
        writer.name("screenWidth");
        this.nullableIntAdapter.toJson(writer, value.getScreenWidth());
        writer.name("screenHeight");
        this.nullableIntAdapter.toJson(writer, value.getScreenHeight());
        writer.name("screenDensity");
        this.nullableIntAdapter.toJson(writer, value.getScreenDensity());
        writer.name("faceBookAttributionId");
        this.nullableStringAdapter.toJson(writer, value.getFaceBookAttributionId());
        writer.name("amazonFireAdvertisingId");
        this.nullableStringAdapter.toJson(writer, value.getAmazonFireAdvertisingId());
        writer.name("amazonFireLimitAdTracking");
        this.nullableIntAdapter.toJson(writer, value.getAmazonFireLimitAdTracking());
        writer.name("bootloaderVersion");
        this.nullableStringAdapter.toJson(writer, value.getBootloaderVersion());
        writer.name("cpuAbi");
        this.nullableStringAdapter.toJson(writer, value.getCpuAbi());
        writer.name("imei");
        this.nullableStringAdapter.toJson(writer, value.getImei());
        writer.name("adjustId");
        this.nullableStringAdapter.toJson(writer, value.getAdjustId());
        writer.name("gmsVersion");
        this.nullableLongAdapter.toJson(writer, value.getGmsVersion());
        writer.endObject();
    }

    @NotNull
    @Override
    public String toString() {
        // Fixed description returned when the adapter is printed; it does not depend on the Moshi
        // instance.
        return "GeneratedJsonAdapter(DeviceInfoModel)";
    }
}
