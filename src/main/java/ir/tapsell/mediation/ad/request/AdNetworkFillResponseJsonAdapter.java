/*
 * Converts AdNetworkFillResponse objects to and from JSON, including a nested list of further
 * AdNetworkFillResponse values under subNetworksResponse. While fromJson reads properties in any
 * order, it clears a mask bit for each defaulted constructor parameter it sees. When all four
 * appeared, it calls the constructor directly; otherwise it invokes a reflective constructor that
 * takes the mask. name is required on both paths, status and subNetworksResponse reject JSON null,
 * and latency and errorMessage accept it.
 */
package ir.tapsell.mediation.ad.request;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.StringBuilders;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class AdNetworkFillResponseJsonAdapter extends JsonAdapter {
    /**
     * Holds the reflective constructor after its first lookup so later partial objects skip
     * getDeclaredConstructor. It starts null, and two threads deserializing at once may each look
     * it up and store it.
     */
    public volatile Constructor constructorRef;
    public final JsonReader.Options propertyOptions = JsonReader.Options.of(new String[]{"name", "status", "latency", "errorMessage", "subNetworksResponse"});
    public final JsonAdapter stringAdapter;
    public final JsonAdapter statusAdapter;
    public final JsonAdapter latencyAdapter;
    public final JsonAdapter errorMessageAdapter;
    public final JsonAdapter subNetworksResponseAdapter;


    public AdNetworkFillResponseJsonAdapter(@NotNull Moshi moshi) {

        super();
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "name", "moshi.adapter(String::cl\u2026emptySet(),\n      \"name\")");
        this.statusAdapter = MoshiAdapters.adapter(moshi, AdNetworkFillStatus.class, "status", "moshi.adapter(AdNetworkF\u2026va, emptySet(), \"status\")");
        this.latencyAdapter = MoshiAdapters.adapter(moshi, Time.class, "latency", "moshi.adapter(Time::clas\u2026tySet(),\n      \"latency\")");
        this.errorMessageAdapter = MoshiAdapters.adapter(moshi, String.class, "errorMessage", "moshi.adapter(String::cl\u2026ptySet(), \"errorMessage\")");
        // Built directly for a parameterized List of AdNetworkFillResponse with no qualifier
        // annotations, so list elements are decoded by the adapter Moshi supplies for
        // AdNetworkFillResponse, which makes the structure recursive.
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, AdNetworkFillResponse.class), SetsKt.emptySet(), "subNetworksResponse");
        this.subNetworksResponseAdapter = adapter;
    }

    @Override
    public Object fromJson(@NotNull JsonReader reader) {
        try {
            reader.beginObject();
            String name = null;
            AdNetworkFillStatus status = null;
            Time latency = null;
            String errorMessage = null;
            List subNetworksResponse = null;
            // One bit per defaulted constructor parameter, cleared once the value is read
            int mask = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(this.propertyOptions)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    // name clears no mask bit because it has no default; its presence is checked
                    // separately after the loop.
                    case 0:
                        String it = (String) this.stringAdapter.fromJson(reader);
                        if (it != null) {
                            name = it;
                            break;
                        } else {
                            JsonDataException jsonDataException = Util.unexpectedNull("name", "name", reader);
                            throw jsonDataException;
                        }
                    case 1:
                        AdNetworkFillStatus it2 = (AdNetworkFillStatus) this.statusAdapter.fromJson(reader);
                        if (it2 != null) {
                            status = it2;
                            mask &= ~2;
                            break;
                        } else {
                            JsonDataException jsonDataException = Util.unexpectedNull("status", "status", reader);
                            throw jsonDataException;
                        }
                    case 2:
                        // A null latency is accepted and still clears its bit, so an explicit null
                        // counts as present and is passed on as the value.
                        latency = (Time) this.latencyAdapter.fromJson(reader);
                        mask &= ~4;
                        break;
                    case 3:
                        errorMessage = (String) this.errorMessageAdapter.fromJson(reader);
                        mask &= ~8;
                        break;
                    case 4:
                        List it4 = (List) this.subNetworksResponseAdapter.fromJson(reader);
                        if (it4 != null) {
                            subNetworksResponse = it4;
                            mask &= ~0x10;
                            break;
                        } else {
                            JsonDataException jsonDataException = Util.unexpectedNull("subNetworksResponse", "subNetworksResponse", reader);
                            throw jsonDataException;
                        }
                    default:
                }
            }
            reader.endObject();
            // -31 is -1 with bits 2, 4, 8 and 16 cleared, meaning status, latency, errorMessage
            // and subNetworksResponse all appeared. Their cases stored status and
            // subNetworksResponse as non-null, so requireNonNull cannot fail here.
            if (mask == -31) {
                if (name == null) {
                    JsonDataException jsonDataException = Util.missingProperty("name", "name", reader);
                    throw jsonDataException;
                }
                return new AdNetworkFillResponse(name, Objects.requireNonNull(status), latency, errorMessage, Objects.requireNonNull(subNetworksResponse));
            }
            // Partial input takes this path. For example, JSON with only name and status leaves
            // mask at -1 & ~2 = -3, and the constructor receives -3 with bits 4, 8 and 16 still
            // set for the three absent parameters.
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                constructor = AdNetworkFillResponse.class.getDeclaredConstructor(String.class, AdNetworkFillStatus.class, Time.class, String.class, List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            // On this path, name is checked only after the constructor lookup, so a missing name
            // still triggers the lookup and caching before missingProperty is thrown.
            if (name == null) {
                JsonDataException missingProperty = Util.missingProperty("name", "name", reader);
                throw missingProperty;
            }
            Object[] objArr = new Object[7];
            objArr[0] = name;
            objArr[1] = status;
            objArr[2] = latency;
            objArr[3] = errorMessage;
            objArr[4] = subNetworksResponse;
            objArr[5] = Integer.valueOf(mask);
            // The last slot fills the DEFAULT_CONSTRUCTOR_MARKER parameter with null. The seven
            // entries must match, in order, the seven parameter types given to
            // getDeclaredConstructor.
            objArr[6] = null;
            Object instance = constructor.newInstance(objArr);
            return (AdNetworkFillResponse) instance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, Object value_) throws IOException {
        // No mask applies when writing: all five properties are always written, and a null latency
        // or errorMessage is handed to its adapter as null.
        if (value_ != null) {
            writer.beginObject();
            writer.name("name");
            this.stringAdapter.toJson(writer, ((AdNetworkFillResponse) value_).getName());
            writer.name("status");
            this.statusAdapter.toJson(writer, ((AdNetworkFillResponse) value_).getStatus());
            writer.name("latency");
            this.latencyAdapter.toJson(writer, ((AdNetworkFillResponse) value_).getLatency());
            writer.name("errorMessage");
            this.errorMessageAdapter.toJson(writer, ((AdNetworkFillResponse) value_).getErrorMessage());
            writer.name("subNetworksResponse");
            this.subNetworksResponseAdapter.toJson(writer, ((AdNetworkFillResponse) value_).getSubNetworksResponse());
            writer.endObject();
            return;
        }

        NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    @NotNull
    public String toString() {
        // 43 is the character count of the label "GeneratedJsonAdapter(AdNetworkFillResponse)".
        return StringBuilders.build(43, "GeneratedJsonAdapter(AdNetworkFillResponse)", "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
