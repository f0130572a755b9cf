/*
 * Converts AdFillInfo objects to and from JSON objects with nine named properties, using Moshi's
 * streaming reader and writer. The constructor gets one child adapter per property type from the
 * supplied Moshi, and both directions hand each value to those adapters. fromJson reads properties
 * in any order and rejects JSON null for every field except subNetwork. After the object closes,
 * it throws for the first required field still unset. toJson writes all nine properties in a fixed
 * order and refuses a null AdFillInfo.
 */
package ir.tapsell.mediation.ad;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.ConnectionType;
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.StringBuilders;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class AdFillInfoJsonAdapter extends JsonAdapter<AdFillInfo> {
    /**
     * Names are matched by position: selectName returns the index in this array, so this order
     * fixes the case numbers in fromJson, from 0 for requestId to 8 for options. Reordering it
     * without renumbering the cases would send values into the wrong fields.
     */
    public final JsonReader.Options propertyOptions = JsonReader.Options.of(new String[]{"requestId", "zoneId", "waterfallId", "type", "adNetwork", "subNetwork", "requestResponseLatency", "connectionType", "options"});
    /**
     * requestId, zoneId and waterfallId all read and write through this one String adapter.
     */
    public final JsonAdapter stringAdapter;
    public final JsonAdapter adTypeAdapter;
    public final JsonAdapter adNetworkAdapter;
    /**
     * A second String adapter, kept apart from stringAdapter, serves only subNetwork, the one
     * property whose null value fromJson stores instead of rejecting.
     */
    public final JsonAdapter subNetworkAdapter;
    public final JsonAdapter timeAdapter;
    public final JsonAdapter connectionTypeAdapter;
    public final JsonAdapter adOptionsAdapter;


    /**
     * Each child adapter is fetched once here from the given Moshi through MoshiAdapters.adapter,
     * tagged with the property name it serves, and then reused by every fromJson and toJson call.
     */
    public AdFillInfoJsonAdapter(@NotNull Moshi moshi) {

        super();
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "requestId", "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")");
        this.adTypeAdapter = MoshiAdapters.adapter(moshi, AdType.class, "type", "moshi.adapter(AdType::cl\u2026emptySet(),\n      \"type\")");
        this.adNetworkAdapter = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")");
        this.subNetworkAdapter = MoshiAdapters.adapter(moshi, String.class, "subNetwork", "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")");
        this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "requestResponseLatency", "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")");
        this.connectionTypeAdapter = MoshiAdapters.adapter(moshi, ConnectionType.class, "connectionType", "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")");
        this.adOptionsAdapter = MoshiAdapters.adapter(moshi, AdOptions.class, "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")");
    }

    @Override
    public AdFillInfo fromJson(@NotNull JsonReader reader) throws IOException {
        reader.beginObject();
        // Locals start null and stay null until their property is read, so after the loop null
        // means the property was absent, or for subNetwork absent or explicitly null.
        String requestId = null;
        String zoneId = null;
        String waterfallId = null;
        AdType type = null;
        AdNetwork.Name adNetwork = null;
        String subNetwork = null;
        Time requestResponseLatency = null;
        ConnectionType connectionType = null;
        AdOptions options_ = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.propertyOptions)) {
                // For an unknown property name, the name and its whole value, including any nested
                // object or array, are skipped so reading resumes at the next property.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A JSON null here throws unexpectedNull at once instead of leaving requestId
                    // unset, and every property below except subNetwork follows the same pattern.
                    // If a name appears twice, the later value overwrites the earlier one.
                    String it = (String) this.stringAdapter.fromJson(reader);
                    if (it != null) {
                        requestId = it;
                        break;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("requestId", "requestId", reader);
                        throw unexpectedNull;
                    }
                case 1:
                    it = (String) this.stringAdapter.fromJson(reader);
                    if (it != null) {
                        zoneId = it;
                        break;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("zoneId", "zoneId", reader);
                        throw unexpectedNull;
                    }
                case 2:
                    it = (String) this.stringAdapter.fromJson(reader);
                    if (it != null) {
                        waterfallId = it;
                        break;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("waterfallId", "waterfallId", reader);
                        throw unexpectedNull;
                    }
                case 3:
                    AdType it2 = (AdType) this.adTypeAdapter.fromJson(reader);
                    if (it2 != null) {
                        type = it2;
                        break;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("type", "type", reader);
                        throw unexpectedNull;
                    }
                case 4:
                    AdNetwork.Name it3 = (AdNetwork.Name) this.adNetworkAdapter.fromJson(reader);
                    if (it3 != null) {
                        adNetwork = it3;
                        break;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("adNetwork", "adNetwork", reader);
                        throw unexpectedNull;
                    }
                case 5:
                    // There is no null check here: a missing or null subNetwork leaves the local
                    // null, and AdFillInfo is built with that null.
                    subNetwork = (String) this.subNetworkAdapter.fromJson(reader);
                    break;
                case 6:
                    Time it4 = (Time) this.timeAdapter.fromJson(reader);
                    if (it4 != null) {
                        requestResponseLatency = it4;
                        break;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader);
                        throw unexpectedNull;
                    }
                case 7:
                    ConnectionType it5 = (ConnectionType) this.connectionTypeAdapter.fromJson(reader);
                    if (it5 != null) {
                        connectionType = it5;
                        break;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("connectionType", "connectionType", reader);
                        throw unexpectedNull;
                    }
                case 8:
                    AdOptions it6 = (AdOptions) this.adOptionsAdapter.fromJson(reader);
                    if (it6 != null) {
                        options_ = it6;
                        break;
                    } else {
                        // The first argument is the field name options_ and the second is the JSON
                        // key options, so the error can name both.
                        JsonDataException unexpectedNull = Util.unexpectedNull("options_", "options", reader);
                        throw unexpectedNull;
                    }
                default:
            }
        }
        reader.endObject();
        // Required fields are checked in a fixed order, and only the first missing one is
        // reported. For input holding only requestId and waterfallId, the error names zoneId even
        // though type, adNetwork and the rest are also absent.
        JsonDataException missingProperty;
        if (requestId == null) {
            missingProperty = Util.missingProperty("requestId", "requestId", reader);
            throw missingProperty;
        } else if (zoneId == null) {
            missingProperty = Util.missingProperty("zoneId", "zoneId", reader);
            throw missingProperty;
        } else if (waterfallId == null) {
            missingProperty = Util.missingProperty("waterfallId", "waterfallId", reader);
            throw missingProperty;
        } else if (type == null) {
            missingProperty = Util.missingProperty("type", "type", reader);
            throw missingProperty;
        } else if (adNetwork == null) {
            missingProperty = Util.missingProperty("adNetwork", "adNetwork", reader);
            throw missingProperty;
        } else if (requestResponseLatency == null) {
            missingProperty = Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader);
            throw missingProperty;
        } else if (connectionType == null) {
            missingProperty = Util.missingProperty("connectionType", "connectionType", reader);
            throw missingProperty;
        } else if (options_ != null) {
            // This line is reached only when every required local is non-null, so the constructor
            // gets non-null values for all parameters except subNetwork.
            return new AdFillInfo(requestId, zoneId, waterfallId, type, adNetwork, subNetwork, requestResponseLatency, connectionType, options_);
        } else {
            missingProperty = Util.missingProperty("options_", "options", reader);
            throw missingProperty;
        }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, AdFillInfo value_) throws IOException {
        if (value_ != null) {
            // Properties are written in the same order as propertyOptions. subNetwork is passed to
            // its adapter even when null, so how a null subNetwork appears in the output depends
            // on that adapter.
            writer.beginObject();
            writer.name("requestId");
            this.stringAdapter.toJson(writer, value_.requestId);
            writer.name("zoneId");
            this.stringAdapter.toJson(writer, value_.zoneId);
            writer.name("waterfallId");
            this.stringAdapter.toJson(writer, value_.waterfallId);
            writer.name("type");
            this.adTypeAdapter.toJson(writer, value_.type);
            writer.name("adNetwork");
            this.adNetworkAdapter.toJson(writer, value_.adNetwork);
            writer.name("subNetwork");
            this.subNetworkAdapter.toJson(writer, value_.subNetwork);
            writer.name("requestResponseLatency");
            this.timeAdapter.toJson(writer, value_.requestResponseLatency);
            writer.name("connectionType");
            this.connectionTypeAdapter.toJson(writer, value_.connectionType);
            writer.name("options");
            this.adOptionsAdapter.toJson(writer, value_.options);
            writer.endObject();
            return;
        }

        // A null AdFillInfo is not written as JSON null; it ends in throwNullPointer, whose
        // message points callers to nullSafe() for nullable values.
        NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    @NotNull
    public String toString() {
        // 32 is the character count of the label "GeneratedJsonAdapter(AdFillInfo)" passed
        // alongside it.
        return StringBuilders.build(32, "GeneratedJsonAdapter(AdFillInfo)", "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
