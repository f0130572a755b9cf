/*
 * Converts RequestResponse to and from a JSON object that pairs a requestId with an adId, both
 * strings. The reader accepts keys in any order, ignores other keys, refuses nulls and requires
 * both keys by the end of the object. The writer emits requestId and then adId through the same
 * String adapter.
 */
package ir.tapsell.mediation.unity;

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

public final class RequestResponseJsonAdapter extends JsonAdapter {

    /**
     * requestId is index 0 and adId index 1, so the case labels in fromJson depend on this order.
     */
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;

    public RequestResponseJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("requestId", "adId");
        this.options = options;
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "requestId", "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String requestId = null;
        boolean requestIdSet = false;
        String adId = null;
        boolean adIdSet = false;
        // Keys can come in any order; each matched key decodes the next value with the shared
        // String adapter.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    requestId = (String) this.stringAdapter.fromJson(reader);
                    if (requestId == null) {
                        JsonDataException exception = Util.unexpectedNull("requestId", "requestId", reader);
                        throw exception;
                    }
                    requestIdSet = true;
                    break;
                case 1:
                    adId = (String) this.stringAdapter.fromJson(reader);
                    // For {"requestId":"r","adId":null} the first key sets requestIdSet, then this
                    // branch throws unexpectedNull for adId.
                    if (adId == null) {
                        JsonDataException exception = Util.unexpectedNull("adId", "adId", reader);
                        throw exception;
                    }
                    adIdSet = true;
                    break;
            }
        }
        reader.endObject();
        // Missing keys are reported one at a time, requestId first, and only after the whole
        // object is read.
        if (!requestIdSet) {
            JsonDataException exception = Util.missingProperty("requestId", "requestId", reader);
            throw exception;
        }
        if (!adIdSet) {
            JsonDataException exception = Util.missingProperty("adId", "adId", reader);
            throw exception;
        }
        return new RequestResponse(requestId, adId);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        RequestResponse requestResponse = (RequestResponse) value;
        // Null values are not written; they go to NullPointerMessageThrower.fail, and a nullSafe()
        // wrapper is the way to get null output.
        if (requestResponse == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("requestId");
        this.stringAdapter.toJson(writer, requestResponse.requestId);
        writer.name("adId");
        this.stringAdapter.toJson(writer, requestResponse.adId);
        writer.endObject();
    }

    @Override
    @NotNull
    public final String toString() {
        // 37 equals the length of the name text: 22 wrapper characters plus 15 for
        // RequestResponse.
        return StringBuilders.build(37, "GeneratedJsonAdapter(RequestResponse)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
