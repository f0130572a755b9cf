/*
 * Converts a color between its JSON string form and a Color.Jsonized wrapper, parsing with
 * ColorUtils.parseColor on read and formatting with ColorUtils.formatColor on write.
 */
package ir.tapsell.mediation.billboard.ad;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import support.IllegalStateMessageThrower;

import ir.tapsell.mediation.billboard.internal.ColorUtils;

import java.io.IOException;

public final class ColorJsonAdapter extends JsonAdapter {
    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Any token other than a string, including a JSON null, yields null rather than an error.
        if (reader.peek() != JsonReader.Token.STRING) {
            return null;
        }
        Color.Jsonized jsonized;
        try {
            String next = reader.nextString();
            int color = ColorUtils.parseColor(next);
            jsonized = new Color.Jsonized(Color.Companion.fromInt_LPCiB8c(color));
        } catch (Throwable th) {
            // any failure while reading or parsing the color is reported as invalid data
            throw new JsonDataException(th);
        }
        return jsonized;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Color.Jsonized jsonized = (Color.Jsonized) value;
        // A null wrapper cannot be written; it is reported through the check-failure thrower
        // instead of producing a JSON null.
        if (jsonized == null) {
            IllegalStateMessageThrower.fail("Check failed.");
            return;
        }
        writer.value(ColorUtils.formatColor(jsonized.value));
    }
}
