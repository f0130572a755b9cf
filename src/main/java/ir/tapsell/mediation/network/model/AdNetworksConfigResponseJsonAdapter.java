/*
 * Converts between AdNetworksConfigResponse and a JSON object whose one known key, "adNets", holds
 * the list of raw ad network configs. Reading walks the object's keys, decodes "adNets" through
 * the list adapter and skips every other key. The "adNets" key must be present and must not be
 * null. Writing produces the same one-key object.
 */
package ir.tapsell.mediation.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.internal.StringBuilders;

import java.io.IOException;
import java.util.List;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class AdNetworksConfigResponseJsonAdapter extends JsonAdapter<AdNetworksConfigResponse> {
    @NotNull
    public final JsonReader.Options nameOptions;

    @NotNull
    public final JsonAdapter<List<RawAdNetworkConfig>> listAdapter;

    public AdNetworksConfigResponseJsonAdapter(@NotNull Moshi moshi) {
        // For this option list, selectName returns 0 for "adNets" and -1 for any other key.
        JsonReader.Options options = JsonReader.Options.of("adNets");
        this.nameOptions = options;

        JsonAdapter<List<RawAdNetworkConfig>> adapter = moshi.adapter(Types.newParameterizedType(List.class, RawAdNetworkConfig.class), SetsKt.emptySet(), "adNetworks");
        this.listAdapter = adapter;
    }

    @Override
    @NotNull
    public final AdNetworksConfigResponse fromJson(@NotNull JsonReader reader) throws IOException {
        reader.beginObject();
        List<RawAdNetworkConfig> adNetworks = null;
        while (reader.hasNext()) {
            switch (reader.selectName(nameOptions)) {
                case 0: {
                    adNetworks = listAdapter.fromJson(reader);
                    // An explicit JSON null is rejected here, while an absent key is caught after
                    // the loop. If the key appears more than once, the last value wins.
                    if (adNetworks == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("adNetworks", "adNets", reader);
                        throw unexpectedNull;
                    }
                    break;
                }
                // An unknown key is consumed together with its value, so reading can go on with
                // the next key instead of failing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;

            }
        }
        reader.endObject();
        // This check covers objects that never contained "adNets", including an empty object.
        if (adNetworks == null) {
            JsonDataException missingProperty = Util.missingProperty("adNetworks", "adNets", reader);
            throw missingProperty;
        }
        return new AdNetworksConfigResponse(adNetworks);
    }

    @Override
    public final void toJson(@NotNull JsonWriter jsonWriter, AdNetworksConfigResponse adNetworksConfigResponse) throws IOException {
        // A null value is refused rather than written as JSON null. Wrapping the adapter with
        // nullSafe() handles nulls before this point is reached.
        if (adNetworksConfigResponse == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("adNets");
        listAdapter.toJson(jsonWriter, adNetworksConfigResponse.adNetworks);
        jsonWriter.endObject();
    }

    @Override
    @NotNull
    public final String toString() {
        return StringBuilders.build(46, "GeneratedJsonAdapter(AdNetworksConfigResponse)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
