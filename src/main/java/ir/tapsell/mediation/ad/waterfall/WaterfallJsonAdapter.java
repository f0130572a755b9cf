/*
 * Converts a Waterfall to and from a JSON object with the keys id, zoneId, type and waterfall,
 * each of them required and non-null. The constructor resolves one child adapter per value type
 * from the given Moshi, and fromJson and toJson hand each key's value to them. Reading fills local
 * slots in whatever order the keys arrive, skips unknown keys and builds the Waterfall only after
 * the object is closed. Writing always emits the four keys in a fixed order.
 */
package ir.tapsell.mediation.ad.waterfall;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig;
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.StringBuilders;

import java.io.IOException;
import java.util.List;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WaterfallJsonAdapter extends JsonAdapter<Waterfall> {
   @NotNull
   public final JsonReader.Options options;
   @NotNull
   public final JsonAdapter<AdType> typeAdapter;
   @NotNull
   public final JsonAdapter<List<AdNetworkAdConfig>> waterfallAdapter;
   @NotNull
   public final JsonAdapter<String> idAdapter;

   public WaterfallJsonAdapter(@NotNull Moshi moshi) {
      super();
      // Option indexes follow this order: 0 is id, 1 zoneId, 2 type and 3 waterfall. The switch in
      // fromJson depends on it, so reordering these names without changing the cases would put
      // values into the wrong slots.
      JsonReader.Options names = JsonReader.Options.of("id", "zoneId", "type", "waterfall");
      this.options = names;
      // One String adapter serves both id and zoneId.
      JsonAdapter stringAdapter = MoshiAdapters.adapter(moshi, String.class, "id", "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
      this.idAdapter = stringAdapter;
      JsonAdapter adTypeAdapter = MoshiAdapters.adapter(moshi, AdType.class, "type", "moshi.adapter(AdType::cl…emptySet(),\n      \"type\")");
      this.typeAdapter = adTypeAdapter;
      // The list adapter is resolved for the parameterized type List<AdNetworkAdConfig>, so each
      // element is read by whatever adapter Moshi holds for AdNetworkAdConfig.
      JsonAdapter listAdapter = moshi.adapter(Types.newParameterizedType(List.class, AdNetworkAdConfig.class), SetsKt.emptySet(), "waterfall");
      this.waterfallAdapter = listAdapter;
   }

   @Override
   @Nullable
   public Waterfall fromJson(@NotNull JsonReader reader) throws IOException {
      reader.beginObject();
      String id = null;
      String zoneId = null;
      AdType type = null;
      List<AdNetworkAdConfig> waterfall = null;

      // A repeated key overwrites the earlier value, so the last occurrence wins.
      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            // For an unknown key, selectName has not consumed the name, so both the name and its
            // value are skipped and the rest of the object is still read.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               id = (String)this.idAdapter.fromJson(reader);
               // A key that is present with an explicit JSON null fails here at once, before the
               // rest of the object is read. An absent key is caught only after endObject.
               if (id == null) {
                  JsonDataException e = Util.unexpectedNull("id", "id", reader);
                  throw e;
               }
               break;
            case 1:
               zoneId = (String)this.idAdapter.fromJson(reader);
               if (zoneId == null) {
                  JsonDataException e = Util.unexpectedNull("zoneId", "zoneId", reader);
                  throw e;
               }
               break;
            case 2:
               type = (AdType)this.typeAdapter.fromJson(reader);
               if (type == null) {
                  JsonDataException e = Util.unexpectedNull("type", "type", reader);
                  throw e;
               }
               break;
            case 3:
               waterfall = (List)this.waterfallAdapter.fromJson(reader);
               if (waterfall == null) {
                  JsonDataException e = Util.unexpectedNull("waterfall", "waterfall", reader);
                  throw e;
               }
         }
      }

      reader.endObject();
      // The checks run in this order, so for an object holding only type the error names id, the
      // first missing key.
      if (id == null) {
         JsonDataException e = Util.missingProperty("id", "id", reader);
         throw e;
      } else if (zoneId == null) {
         JsonDataException e = Util.missingProperty("zoneId", "zoneId", reader);
         throw e;
      } else if (type == null) {
         JsonDataException e = Util.missingProperty("type", "type", reader);
         throw e;
      } else if (waterfall == null) {
         JsonDataException e = Util.missingProperty("waterfall", "waterfall", reader);
         throw e;
      } else {
         return new Waterfall(id, zoneId, type, waterfall);
      }
   }

   @Override
   public void toJson(@NotNull JsonWriter writer, @Nullable Waterfall value_) throws IOException {
      // A null Waterfall is handed to NullPointerMessageThrower with a message pointing to
      // nullSafe(), and nothing is written.
      if (value_ == null) {
         NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("id");
         this.idAdapter.toJson(writer, value_.id);
         writer.name("zoneId");
         this.idAdapter.toJson(writer, value_.zoneId);
         writer.name("type");
         this.typeAdapter.toJson(writer, value_.type);
         writer.name("waterfall");
         this.waterfallAdapter.toJson(writer, value_.waterfall);
         writer.endObject();
      }
   }

   @Override
   @NotNull
   public String toString() {
      String description = StringBuilders.build(31, "GeneratedJsonAdapter(Waterfall)", "StringBuilder(capacity).…builderAction).toString()");
      return description;
   }
}
