/*
 * Converts Padding to and from a JSON object with four integer sides: left, top, right and bottom.
 * Writing always emits all four sides. Reading tracks which sides appeared in a bit mask. When all
 * four are present it calls the four-argument constructor directly. Otherwise it passes the values
 * and the mask to Padding's synthetic defaults constructor, which is looked up reflectively and
 * cached in constructorRef so that Kotlin's defaults fill the sides that are absent.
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
import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;

public final class PaddingJsonAdapter extends JsonAdapter {
   /**
    * Indexes 0 to 3 map to left, top, right and bottom. These are also the bit positions 0 to 3 in
    * the mask used by fromJson.
    */
   public final JsonReader.Options options;
   public final JsonAdapter intAdapter;
   /**
    * Cached after the first lookup. It is volatile so other threads see the stored value;
    * concurrent first calls may each look it up and store an equivalent constructor.
    */
   public volatile Constructor constructorRef;

   @Override
   public final void toJson(JsonWriter writer, Object o) throws IOException {
      Padding value = (Padding) o;
      if (value == null) {
         NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
         return;
      }

      writer.beginObject();
      writer.name("left");
      this.intAdapter.toJson(writer, Integer.valueOf(value.left));
      writer.name("top");
      this.intAdapter.toJson(writer, Integer.valueOf(value.top));
      writer.name("right");
      this.intAdapter.toJson(writer, Integer.valueOf(value.right));
      writer.name("bottom");
      this.intAdapter.toJson(writer, Integer.valueOf(value.bottom));
      writer.endObject();
   }

   @Override
   public final Object fromJson(JsonReader reader) {
      try {
         // The sides start as boxed zeros rather than null because newInstance cannot unbox null
         // into an int parameter. The defaults constructor ignores these placeholders for any side
         // whose mask bit is still set.
         Integer left = 0;
         reader.beginObject();
         Integer top = left;
         Integer right = top;
         Integer bottom = right;
         // Each property read clears its bit; -16 means all four were present.
         int mask = -1;

         while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
            case 0:
               left = (Integer) this.intAdapter.fromJson(reader);
               // A null side is rejected immediately; only absence, not an explicit null, falls
               // back to a default.
               if (left == null) {
                  throw Util.unexpectedNull("left", "left", reader);
               }
               // Clears bit 0 (-2 is ~1). Likewise -3, -5 and -9 clear bits 1, 2 and 3 for top,
               // right and bottom.
               mask &= -2;
               break;
            case 1:
               top = (Integer) this.intAdapter.fromJson(reader);
               if (top == null) {
                  throw Util.unexpectedNull("top", "top", reader);
               }
               mask &= -3;
               break;
            case 2:
               right = (Integer) this.intAdapter.fromJson(reader);
               if (right == null) {
                  throw Util.unexpectedNull("right", "right", reader);
               }
               mask &= -5;
               break;
            case 3:
               bottom = (Integer) this.intAdapter.fromJson(reader);
               if (bottom == null) {
                  throw Util.unexpectedNull("bottom", "bottom", reader);
               }
               mask &= -9;
               break;
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            default:
               break;
            }
         }

         reader.endObject();
         // Example: with only left and bottom present, the mask is -1 & -2 & -9 = -10. Bits 1 and
         // 2 stay set, so this branch is skipped and top and right are defaulted.
         if (mask == -16) {
            return new Padding(left.intValue(), top.intValue(), right.intValue(), bottom.intValue());
         } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               Class<Padding> paddingClass = Padding.class;
               // The signature is four ints for the sides, an int for the mask, then the marker
               // type, matching the argument list passed to newInstance below.
               Class[] parameterTypes = new Class[6];
               Class<Integer> intType = Integer.TYPE;
               parameterTypes[0] = intType;
               parameterTypes[1] = intType;
               parameterTypes[2] = intType;
               parameterTypes[3] = intType;
               parameterTypes[4] = intType;
               parameterTypes[5] = Util.DEFAULT_CONSTRUCTOR_MARKER;
               constructor = paddingClass.getDeclaredConstructor(parameterTypes);
               this.constructorRef = constructor;
            }

            // The mask tells the constructor which sides to default. The trailing null fills the
            // marker parameter.
            Object result = constructor.newInstance(left, top, right, bottom, mask, null);
            return (Padding) result;
         }
      } catch (Throwable thrown) {
         // Reflection failures such as NoSuchMethodException or InvocationTargetException are
         // rethrown unwrapped along with the parsing errors.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      return StringConcat.build(29, "GeneratedJsonAdapter(Padding)",
              "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   public PaddingJsonAdapter(@NotNull Moshi moshi) {
      super();
      JsonReader.Options options = JsonReader.Options.of("left", "top", "right", "bottom");
      this.options = options;
      this.intAdapter = MoshiAdapters.adapter(moshi, int.class, "left", "moshi.adapter(Int::class.java, emptySet(), \"left\")");
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
