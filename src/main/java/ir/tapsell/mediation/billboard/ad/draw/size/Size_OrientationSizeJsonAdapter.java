/*
 * Converts Size.OrientationSize to and from a JSON object with width, height, dimensionRatio and
 * padding. Every property is optional and nullable. The nested values are handled by three
 * adapters fetched from Moshi in the constructor, and one DimensionSize adapter is shared by width
 * and height. Reading marks each key it sees in a bit mask. When all four keys appear, the public
 * constructor is called. Otherwise the synthetic defaults constructor is found reflectively,
 * cached in constructorRef, and given the mask so that absent properties take their Kotlin
 * defaults.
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

public final class Size_OrientationSizeJsonAdapter extends JsonAdapter {
   /**
    * The key order here sets both the case labels in fromJson and the mask bit for each property,
    * from bit 0 for width to bit 3 for padding.
    */
   public final JsonReader.Options options;
   /**
    * Used for both width and height, since both are DimensionSize.
    */
   public final JsonAdapter nullableDimensionSizeAdapter;
   public final JsonAdapter nullableStringAdapter;
   public final JsonAdapter nullablePaddingAdapter;
   /**
    * Filled lazily on the first read that has a property missing, then reused; volatile so the
    * cached reference is visible across threads.
    */
   public volatile Constructor constructorRef;

   @Override
   public final void toJson(JsonWriter writer, Object o) throws IOException {
      Size.OrientationSize value = (Size.OrientationSize) o;
      // Only the container itself must be non-null; a null value is reported through
      // NullPointerMessageThrower.fail and nothing is written.
      if (value == null) {
         NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
         return;
      }

      writer.beginObject();
      writer.name("width");
      // All four keys are written every time, including fields that are null, and each value is
      // delegated to its nullable adapter.
      this.nullableDimensionSizeAdapter.toJson(writer, value.width);
      writer.name("height");
      this.nullableDimensionSizeAdapter.toJson(writer, value.height);
      writer.name("dimensionRatio");
      this.nullableStringAdapter.toJson(writer, value.dimensionRatio);
      writer.name("padding");
      this.nullablePaddingAdapter.toJson(writer, value.padding);
      writer.endObject();
   }

   @Override
   public final Object fromJson(JsonReader reader) throws IOException {
      try {
         reader.beginObject();
         DimensionSize width = null;
         DimensionSize height = null;
         String dimensionRatio = null;
         Padding padding = null;
         // Each property read clears its bit; -16 means all four were present.
         int mask = -1;

         while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
            case 0:
               // No null check is made, so an explicit JSON null is stored as null and still
               // clears the bit. This differs from an absent key, which leaves the bit set and
               // lets the constructor supply the default.
               width = (DimensionSize) this.nullableDimensionSizeAdapter.fromJson(reader);
               mask &= -2;
               break;
            case 1:
               height = (DimensionSize) this.nullableDimensionSizeAdapter.fromJson(reader);
               mask &= -3;
               break;
            case 2:
               dimensionRatio = (String) this.nullableStringAdapter.fromJson(reader);
               mask &= -5;
               break;
            case 3:
               padding = (Padding) this.nullablePaddingAdapter.fromJson(reader);
               mask &= -9;
               break;
            // Unknown keys are skipped with their values and leave the mask untouched.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            default:
               break;
            }
         }

         reader.endObject();
         // -16 is -1 with bits 0 to 3 cleared, so it is reached only when each of the four keys
         // appeared at least once, even if its value was null.
         if (mask == -16) {
            return new Size.OrientationSize(width, height, dimensionRatio, padding);
         } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               Class<Size.OrientationSize> orientationSizeClass = Size.OrientationSize.class;
               // The signature is the four property types, the int mask, then the marker type, in
               // the same order as the newInstance arguments below.
               Class[] parameterTypes = new Class[6];
               parameterTypes[0] = DimensionSize.class;
               parameterTypes[1] = DimensionSize.class;
               parameterTypes[2] = String.class;
               parameterTypes[3] = Padding.class;
               parameterTypes[4] = Integer.TYPE;
               parameterTypes[5] = Util.DEFAULT_CONSTRUCTOR_MARKER;
               constructor = orientationSizeClass.getDeclaredConstructor(parameterTypes);
               this.constructorRef = constructor;
            }

            // Example: for {"width": {...}} the mask is -1 & -2 = -2, so height, dimensionRatio
            // and padding are defaulted; the nulls passed for them are ignored. The final null
            // fills the marker slot.
            Object result = constructor.newInstance(width, height, dimensionRatio, padding, mask, null);
            return (Size.OrientationSize) result;
         }
      } catch (Throwable thrown) {
         // Errors from parsing, the nested adapters or reflection all leave as the original
         // throwable, even though only IOException is declared.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      return StringConcat.build(42, "GeneratedJsonAdapter(Size.OrientationSize)",
              "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   public Size_OrientationSizeJsonAdapter(@NotNull Moshi moshi) {
      super();
      JsonReader.Options options = JsonReader.Options.of("width", "height", "dimensionRatio", "padding");
      this.options = options;
      // The last argument to each MoshiAdapters.adapter call is passed through unchanged, together
      // with the class and property name.
      this.nullableDimensionSizeAdapter = MoshiAdapters.adapter(moshi, DimensionSize.class, "width",
              "moshi.adapter(DimensionS\u2026ava, emptySet(), \"width\")");
      this.nullableStringAdapter = MoshiAdapters.adapter(moshi, String.class, "dimensionRatio",
              "moshi.adapter(String::cl\u2026ySet(), \"dimensionRatio\")");
      this.nullablePaddingAdapter = MoshiAdapters.adapter(moshi, Padding.class, "padding",
              "moshi.adapter(Padding::c\u2026   emptySet(), \"padding\")");
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
