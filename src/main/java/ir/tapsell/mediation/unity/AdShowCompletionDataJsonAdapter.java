/*
 * Converts AdShowCompletionData to and from a JSON object with the keys adId and completionState.
 * Reading walks the object's keys, decodes each known one with its field adapter and checks at the
 * end that both were seen. Writing emits both keys in a fixed order.
 */
package ir.tapsell.mediation.unity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.ad.show.AdShowCompletionState;
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.StringBuilders;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class AdShowCompletionDataJsonAdapter extends JsonAdapter {

    /**
     * Key order here fixes the indexes selectName returns: 0 for adId, 1 for completionState, and
     * -1 for any other name.
     */
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter adShowCompletionStateAdapter;

    public AdShowCompletionDataJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("adId", "completionState");
        this.options = options;
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "adId", "moshi.adapter(String::cl\u2026emptySet(),\n      \"adId\")");
        this.adShowCompletionStateAdapter = MoshiAdapters.adapter(moshi, AdShowCompletionState.class, "completionState", "moshi.adapter(AdShowComp\u2026Set(), \"completionState\")");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String adId = null;
        boolean adIdSet = false;
        AdShowCompletionState completionState = null;
        boolean completionStateSet = false;
        // A key repeated in the input is decoded again, and its later value replaces the earlier
        // one.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // Unknown keys are skipped with their values, so extra fields from the sender
                    // don't break parsing.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    adId = (String) this.stringAdapter.fromJson(reader);
                    // An explicit JSON null is rejected at once with a JsonDataException naming
                    // the field, rather than being treated as absent.
                    if (adId == null) {
                        JsonDataException exception = Util.unexpectedNull("adId", "adId", reader);
                        throw exception;
                    }
                    adIdSet = true;
                    break;
                case 1:
                    completionState = (AdShowCompletionState) this.adShowCompletionStateAdapter.fromJson(reader);
                    if (completionState == null) {
                        JsonDataException exception = Util.unexpectedNull("completionState", "completionState", reader);
                        throw exception;
                    }
                    completionStateSet = true;
                    break;
            }
        }
        reader.endObject();
        // Presence is checked only after endObject, so the whole object is consumed before a
        // missing key raises; the flags, not the local values, record presence.
        if (!adIdSet) {
            JsonDataException exception = Util.missingProperty("adId", "adId", reader);
            throw exception;
        }
        if (!completionStateSet) {
            JsonDataException exception = Util.missingProperty("completionState", "completionState", reader);
            throw exception;
        }
        return new AdShowCompletionData(adId, completionState);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        AdShowCompletionData adShowCompletionData = (AdShowCompletionData) value;
        // A null value is passed to NullPointerMessageThrower.fail and nothing is written; writing
        // null needs the adapter wrapped with nullSafe().
        if (adShowCompletionData == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("adId");
        this.stringAdapter.toJson(writer, adShowCompletionData.adId);
        writer.name("completionState");
        this.adShowCompletionStateAdapter.toJson(writer, adShowCompletionData.completionState);
        writer.endObject();
    }

    @Override
    @NotNull
    public final String toString() {
        // 42 equals the length of the name text: 21 characters for the prefix, 20 for
        // AdShowCompletionData and one for the closing parenthesis.
        return StringBuilders.build(42, "GeneratedJsonAdapter(AdShowCompletionData)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
