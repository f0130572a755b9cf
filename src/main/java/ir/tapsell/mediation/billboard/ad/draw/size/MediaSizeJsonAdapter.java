/*
 * Converts MediaSize to and from a JSON object with two required properties, portrait and
 * landscape, each holding a MediaSize.MediaOrientationSize. Both properties go through the same
 * nested adapter, which is looked up once from Moshi in the constructor. Reading collects both
 * values while iterating over the object's keys, and builds the MediaSize only when both are
 * non-null. Writing always emits both keys, portrait first.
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

public final class MediaSizeJsonAdapter extends JsonAdapter {
   /**
    * Index 0 is portrait and index 1 is landscape, in the order passed to Options.of; fromJson's
    * case labels depend on this order.
    */
   public final JsonReader.Options options;
   /**
    * One adapter serves both orientations because they share a type. It is requested with the
    * portrait property name only.
    */
   public final JsonAdapter orientationSizeAdapter;

   @Override
   public final void toJson(JsonWriter writer, Object o) throws IOException {
      MediaSize value = (MediaSize) o;
      // A null MediaSize is not serialised; it is reported through NullPointerMessageThrower.fail
      // and nothing is written.
      if (value == null) {
         NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
         return;
      }

      writer.beginObject();
      writer.name("portrait");
      this.orientationSizeAdapter.toJson(writer, value.getPortrait());
      writer.name("landscape");
      this.orientationSizeAdapter.toJson(writer, value.getLandscape());
      writer.endObject();
   }

   @Override
   public final Object fromJson(JsonReader reader) {
      try {
         reader.beginObject();
         MediaSize.MediaOrientationSize portrait = null;
         MediaSize.MediaOrientationSize landscape = null;

         while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
            // Unknown keys are consumed name and value together, so the reader stays aligned for
            // the next key.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               portrait = (MediaSize.MediaOrientationSize) this.orientationSizeAdapter.fromJson(reader);
               // An explicit JSON null for either orientation fails at once, naming that property.
               if (portrait == null) {
                  throw Util.unexpectedNull("portrait", "portrait", reader);
               }
               break;
            case 1:
               landscape = (MediaSize.MediaOrientationSize) this.orientationSizeAdapter.fromJson(reader);
               if (landscape == null) {
                  throw Util.unexpectedNull("landscape", "landscape", reader);
               }
            }
         }

         reader.endObject();
         // Portrait is checked first. An object with neither key therefore reports portrait as
         // missing, and {"portrait": {...}} alone reports landscape.
         if (portrait == null) {
            throw Util.missingProperty("portrait", "portrait", reader);
         } else if (landscape == null) {
            throw Util.missingProperty("landscape", "landscape", reader);
         } else {
            return new MediaSize(portrait, landscape);
         }
      } catch (Throwable thrown) {
         // Both Util-built failures and reader I/O errors leave here as the original throwable.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      return StringConcat.build(31, "GeneratedJsonAdapter(MediaSize)",
              "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   public MediaSizeJsonAdapter(@NotNull Moshi moshi) {
      super();
      JsonReader.Options options = JsonReader.Options.of("portrait", "landscape");
      this.options = options;
      // The last argument is passed through to MoshiAdapters.adapter along with the target class
      // and property name.
      this.orientationSizeAdapter = MoshiAdapters.adapter(moshi, MediaSize.MediaOrientationSize.class, "portrait",
              "moshi.adapter(MediaSize.\u2026, emptySet(), \"portrait\")");
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
