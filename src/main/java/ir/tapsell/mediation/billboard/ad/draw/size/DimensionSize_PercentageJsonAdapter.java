/*
 * Converts DimensionSize.Percentage to and from a JSON object whose single property, amount, is a
 * float. Serialisation boxes the value and writes it under amount. Deserialisation walks the
 * object's keys, keeps the last amount it reads, ignores other keys, and constructs the Percentage
 * only after endObject. It fails if amount is missing or null.
 */
package ir.tapsell.mediation.billboard.ad.draw.size;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class DimensionSize_PercentageJsonAdapter extends JsonAdapter {
   /**
    * Holds just amount; its index 0 is the case label that fromJson switches on.
    */
   public final JsonReader.Options options;
   /**
    * A float adapter resolved once in the constructor and shared by both directions.
    */
   public final JsonAdapter floatAdapter;

   @Override
   public final void toJson(JsonWriter writer, Object o) throws IOException {
      DimensionSize.Percentage value = (DimensionSize.Percentage) o;
      // Writing null is refused through NullPointerMessageThrower.fail instead of emitting a JSON
      // null; the method returns early.
      if (value == null) {
         NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
         return;
      }

      writer.beginObject();
      writer.name("amount");
      // The primitive from getValue() is boxed, because the adapter takes an Object.
      this.floatAdapter.toJson(writer, Float.valueOf(value.getValue()));
      writer.endObject();
   }

   @Override
   public final Object fromJson(JsonReader reader) {
      try {
         reader.beginObject();
         Float amount = null;

         while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
            // Extra keys and their values are discarded, for example "unit" in {"amount": 50.0,
            // "unit": "%"}.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               // A JSON null for amount fails immediately. Without this check the missing-property
               // check below would report it as absent.
               amount = (Float) this.floatAdapter.fromJson(reader);
               if (amount == null) {
                  throw Util.unexpectedNull("amount", "amount", reader);
               }
            }
         }

         reader.endObject();
         // Checked after endObject so that every key has been seen. If the object has no amount
         // key, Util reports a missing property.
         if (amount == null) {
            throw Util.missingProperty("amount", "amount", reader);
         } else {
            return new DimensionSize.Percentage(amount);
         }
      } catch (Throwable thrown) {
         // Rethrows the caught object unchanged, so callers see the original exception type.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      return StringConcat.build(46, "GeneratedJsonAdapter(DimensionSize.Percentage)",
              "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   public DimensionSize_PercentageJsonAdapter(@NotNull Moshi moshi) {
      super();
      JsonReader.Options options = JsonReader.Options.of("amount");
      this.options = options;
      this.floatAdapter = MoshiAdapters.adapter(moshi, float.class, "amount", "moshi.adapter(Float::cla\u2026ptySet(),\n      \"amount\")");
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
