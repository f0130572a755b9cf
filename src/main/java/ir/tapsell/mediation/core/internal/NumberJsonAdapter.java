/*
 * Used as a Moshi adapter that decodes JSON numbers itself and hands every other token, and all
 * writing, to a delegate adapter. This lets untyped JSON keep whole numbers as Long instead of
 * Double.
 */
package ir.tapsell.mediation.core.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NumberJsonAdapter extends JsonAdapter {
    public final JsonAdapter delegate;

    public NumberJsonAdapter(JsonAdapter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        if (reader.peek() != JsonReader.Token.NUMBER) {
            return delegate.fromJson(reader);
        }
        // nextString returns the number's text as written, so "3" and "3.0" can still be told
        // apart.
        String value = reader.nextString();
        // Only a decimal point picks Double, so "3.5" gives 3.5 and "42" gives 42L.
        if (value.contains(".")) {
            return Double.parseDouble(value);
        }
        return Long.parseLong(value);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        delegate.toJson(writer, value);
    }
}
