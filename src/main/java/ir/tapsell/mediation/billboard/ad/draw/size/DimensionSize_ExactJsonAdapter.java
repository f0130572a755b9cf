/*
 * Converts DimensionSize.Exact to and from a JSON object with one integer property, amount.
 * Writing unwraps the value into that property. Reading matches each key against a name table
 * built once in the constructor, hands the number to a shared int adapter, and builds the value
 * only after the whole object has been consumed.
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

public final class DimensionSize_ExactJsonAdapter extends JsonAdapter {
   /**
    * Name table containing only amount, so selectName returns 0 for that key and -1 for any other
    * key.
    */
   public final JsonReader.Options options;
   public final JsonAdapter intAdapter;

   @Override
   public final void toJson(JsonWriter writer, Object o) throws IOException {
      DimensionSize.Exact value = (DimensionSize.Exact) o;
      // A null value writes nothing: the message, with its hint to use nullSafe(), goes to
      // NullPointerMessageThrower.fail, and the method then returns without touching the writer.
      if (value == null) {
         NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
         return;
      }

      writer.beginObject();
      writer.name("amount");
      this.intAdapter.toJson(writer, Integer.valueOf(value.getValue()));
      writer.endObject();
   }

   @Override
   public final Object fromJson(JsonReader reader) {
      try {
         reader.beginObject();
         Integer amount = null;

         while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
            // An unrecognised key is skipped together with its value, so {"amount": 5, "unit":
            // "dp"} still parses.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               // If amount appears twice, the later value wins. An explicit JSON null is rejected
               // here rather than being treated as absent.
               amount = (Integer) this.intAdapter.fromJson(reader);
               if (amount == null) {
                  throw Util.unexpectedNull("amount", "amount", reader);
               }
            }
         }

         reader.endObject();
         // Reached only when the key never appeared, for example in {}.
         if (amount == null) {
            throw Util.missingProperty("amount", "amount", reader);
         } else {
            return new DimensionSize.Exact(amount);
         }
      } catch (Throwable thrown) {
         // Any Throwable, including the JsonDataException built by Util and I/O failures from the
         // reader, is rethrown as the same object, not wrapped.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      return StringConcat.build(41, "GeneratedJsonAdapter(DimensionSize.Exact)",
              "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   public DimensionSize_ExactJsonAdapter(@NotNull Moshi moshi) {
      super();
      JsonReader.Options options = JsonReader.Options.of("amount");
      this.options = options;
      this.intAdapter = MoshiAdapters.adapter(moshi, int.class, "amount", "moshi.adapter(Int::class\u2026va, emptySet(), \"amount\")");
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
