/*
 * Moshi adapter for the app-open waterfall response, an object with the fields waterfallId and
 * waterfall. Reading matches names against a fixed Options table, skips unknown fields, and
 * rejects a null or missing field with a JsonDataException. Writing emits both fields through the
 * same adapters. Calling getClass() on arguments and results works as a null check, since calling
 * it on null throws NullPointerException.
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
import ir.tapsell.mediation.internal.MoshiAdapters;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class WaterfallResponse_AppOpenJsonAdapter extends JsonAdapter {
    /**
     * Index 0 is waterfallId and index 1 is waterfall; fromJson branches on these indices.
     */
    public final JsonReader.Options names;
    public final JsonAdapter waterfallIdadaptor;
    public final JsonAdapter waterfalladaptor;

    public WaterfallResponse_AppOpenJsonAdapter(@NotNull final Moshi moshi) {
        moshi.getClass();
        final JsonReader.Options of = JsonReader.Options.of(new String[]{"waterfallId", "waterfall"});
        of.getClass();
        this.names = of;
        final JsonAdapter<String> adapter = MoshiAdapters.adapter(moshi, String.class, "waterfallId", "moshi.adapter(String::cl\u2026t(),\n      \"waterfallId\")");
        this.waterfallIdadaptor = adapter;
        // Asks for an adapter for a List of RawAdNetworkAdConfig.AppOpen, with no qualifier
        // annotations.
        final JsonAdapter adapter2 = moshi.adapter(Types.newParameterizedType(List.class, RawAdNetworkAdConfig.AppOpen.class), kotlin.collections.SetsKt.emptySet(), "waterfall");
        adapter2.getClass();
        this.waterfalladaptor = adapter2;
    }

    @Override
    public Object fromJson(final JsonReader jsonReader) {
        try {
            jsonReader.getClass();
            jsonReader.beginObject();
            // A field still null after the loop means its name never appeared.
            Object waterfallIdfield = null;
            Object waterfallfield = null;
            while (jsonReader.hasNext()) {
                // selectName returns the matched index, or -1 for a name not in the table.
                final int selectName = jsonReader.selectName(this.names);
                if (selectName == -1) {
                    // An unknown field is skipped whole, name and value, so extra fields are
                    // ignored.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
                else if (selectName != 0) {
                    if (selectName != 1) {
                        continue;
                    }
                    // A repeated field overwrites the earlier value; an explicit null is rejected
                    // rather than stored.
                    final List waterfall = (List) this.waterfalladaptor.fromJson(jsonReader);
                    if (waterfall == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("waterfall", "waterfall", jsonReader);
                        unexpectedNull.getClass();
                        throw unexpectedNull;
                    }
                    waterfallfield = waterfall;
                }
                else {
                    // waterfallId gets the same handling: a null from its adapter throws
                    // unexpectedNull, naming the field and the path.
                    final String s = (String)this.waterfallIdadaptor.fromJson(jsonReader);
                    if (s == null) {
                        throw Util.unexpectedNull("waterfallId", "waterfallId", jsonReader);
                    }
                    waterfallIdfield = s;
                }
            }
            jsonReader.endObject();
            // waterfallId is checked first, so when both fields are missing the error names
            // waterfallId.
            if (waterfallIdfield == null) {
                final JsonDataException missingProperty = Util.missingProperty("waterfallId", "waterfallId", jsonReader);
                missingProperty.getClass();
                throw missingProperty;
            }
            final String s2 = (String)waterfallIdfield;
            if (waterfallfield != null) {
                // For example, {"waterfallId":"w1","waterfall":[]} yields AppOpen("w1", an empty
                // list).
                return new WaterfallResponse.AppOpen(s2, (List)waterfallfield);
            }
            final JsonDataException missingProperty2 = Util.missingProperty("waterfall", "waterfall", jsonReader);
            missingProperty2.getClass();
            throw missingProperty2;
        } catch (Throwable throwable) {
            // The catch covers every throwable, including the reader's checked IOException, which
            // this override does not declare.
            throw rethrow(throwable);
        }
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object o) throws IOException {
        final WaterfallResponse.AppOpen appOpen = (WaterfallResponse.AppOpen) o;
        jsonWriter.getClass();
        if (appOpen == null) {
            // A null value is not written as JSON null; it is passed to
            // NullPointerMessageThrower.fail and nothing is written.
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Fields are written as waterfallId then waterfall, each through the adapter used for
        // reading.
        jsonWriter.beginObject();
        jsonWriter.name("waterfallId");
        this.waterfallIdadaptor.toJson(jsonWriter, appOpen.waterfallId);
        jsonWriter.name("waterfall");
        this.waterfalladaptor.toJson(jsonWriter, appOpen.waterfall);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // 47 is the exact length of the returned text: 21 characters up to and including the
        // opening parenthesis, 25 for WaterfallResponse.AppOpen, and 1 for the closing
        // parenthesis.
        return StringBuilders.build(47, "GeneratedJsonAdapter(WaterfallResponse.AppOpen)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler requires no throws
        // clause while the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
