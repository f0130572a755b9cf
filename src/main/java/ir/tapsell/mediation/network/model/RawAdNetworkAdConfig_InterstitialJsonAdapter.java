/*
 * Reads and writes an Interstitial ad-network config as a JSON object with the keys adNetwork,
 * zoneId, gapTime, timeout and options, through Moshi. The constructor sets up the key table and
 * three delegate adapters, which fromJson and toJson then share. Reading accepts any key order,
 * skips unknown keys, and rejects null values and absent required keys. It builds the result
 * directly when options was present, or through a cached reflective constructor driven by a bit
 * mask when it was absent. Writing emits the five keys in one fixed order.
 */
package ir.tapsell.mediation.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.StringBuilders;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class RawAdNetworkAdConfig_InterstitialJsonAdapter extends JsonAdapter {

   /**
    * Used for both string keys, adNetwork and zoneId.
    */
   public final JsonAdapter stringAdapter;
   /**
    * Used for both time keys, gapTime and timeout.
    */
   public final JsonAdapter timeAdapter;
   /**
    * Filled lazily the first time options is absent, then reused; volatile makes a constructor
    * stored by one thread visible to the rest.
    */
   public volatile Constructor constructorRef;
   public final JsonAdapter adOptionsAdapter;
   /**
    * selectName returns an index into this list, so the switch cases 0 to 4 follow this key order.
    */
   public final JsonReader.Options options;


   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public RawAdNetworkAdConfig_InterstitialJsonAdapter(@NotNull Moshi moshi) {
      super();

      JsonReader.Options options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options");

      this.options = options;

      this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "adNetwork", "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")");
      this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "gapTime", "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")");
      this.adOptionsAdapter = MoshiAdapters.adapter(moshi, AdOptions.class, "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")");
   }

   @Override
   public final Object fromJson(JsonReader jsonReader) {
      try {
         jsonReader.beginObject();
         String adNetwork = null;
         String zoneId = null;
         Time gapTime = null;
         Time timeout = null;
         AdOptions adOptions = null;
         // All bits set means every defaultable parameter is missing; clearing bit 4 (16) for
         // options gives -1 minus 16, that is -17.
         int mask = -1;

         while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
            // -1 means the key is not in the table; skipping both name and value keeps the reader
            // in step.
            case -1:
               jsonReader.skipName();
               jsonReader.skipValue();
               break;
            case 0:
               // If the key appears twice, the later value wins; a JSON null throws straight away.
               adNetwork = (String) this.stringAdapter.fromJson(jsonReader);
               if (adNetwork == null) {
                  throw Util.unexpectedNull("adNetwork", "adNetwork", jsonReader);
               }
               break;
            case 1:
               zoneId = (String) this.stringAdapter.fromJson(jsonReader);
               if (zoneId == null) {
                  throw Util.unexpectedNull("zoneId", "zoneId", jsonReader);
               }
               break;
            case 2:
               gapTime = (Time) this.timeAdapter.fromJson(jsonReader);
               if (gapTime == null) {
                  throw Util.unexpectedNull("gapTime", "gapTime", jsonReader);
               }
               break;
            case 3:
               timeout = (Time) this.timeAdapter.fromJson(jsonReader);
               if (timeout == null) {
                  throw Util.unexpectedNull("timeout", "timeout", jsonReader);
               }
               break;
            case 4:
               adOptions = (AdOptions) this.adOptionsAdapter.fromJson(jsonReader);
               if (adOptions == null) {
                  throw Util.unexpectedNull("options_", "options", jsonReader);
               }

               // Marks the defaulted options parameter as present.
               mask = -17;
               break;
            }
         }

         // Presence checks run only after the whole object is consumed, adNetwork first, so that
         // key is reported when several are missing.
         jsonReader.endObject();
         if (mask == -17) {
            if (adNetwork == null) {
               throw Util.missingProperty("adNetwork", "adNetwork", jsonReader);
            }

            if (zoneId == null) {
               throw Util.missingProperty("zoneId", "zoneId", jsonReader);
            }

            if (gapTime == null) {
               throw Util.missingProperty("gapTime", "gapTime", jsonReader);
            }

            if (timeout == null) {
               throw Util.missingProperty("timeout", "timeout", jsonReader);
            }

            // Objects.requireNonNull cannot fail here, since mask equals -17 only after options
            // was read as non-null.
            return new RawAdNetworkAdConfig.Interstitial(adNetwork, zoneId, gapTime, timeout, Objects.requireNonNull(adOptions));
         } else {
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               // The int and marker types pick the constructor that accepts the mask; the lookup
               // happens before the presence checks, so even input that then fails triggers it.
               constructor = RawAdNetworkAdConfig.Interstitial.class.getDeclaredConstructor(String.class, String.class, Time.class, Time.class, AdOptions.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
            }

            if (adNetwork == null) {
               throw Util.missingProperty("adNetwork", "adNetwork", jsonReader);
            }

            if (zoneId == null) {
               throw Util.missingProperty("zoneId", "zoneId", jsonReader);
            }

            if (gapTime == null) {
               throw Util.missingProperty("gapTime", "gapTime", jsonReader);
            }

            if (timeout == null) {
               throw Util.missingProperty("timeout", "timeout", jsonReader);
            }

            Integer boxedMask = mask;
            // mask is -1 on this path, so bit 4 marks options as not supplied; the closing null
            // fills the marker parameter.
            Object[] args = new Object[]{adNetwork, zoneId, gapTime, timeout, adOptions, boxedMask, null};
            return (RawAdNetworkAdConfig.Interstitial) constructor.newInstance(args);
         }
      } catch (Throwable thrown) {
         // IOException and reflective exceptions escape as they are, without being wrapped, though
         // fromJson declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      // 55 equals the label's length: 21 for GeneratedJsonAdapter(, 20 for RawAdNetworkAdConfig,
      // 13 for .Interstitial and 1 for the final parenthesis.
      return StringBuilders.build(55, "GeneratedJsonAdapter(RawAdNetworkAdConfig.Interstitial)", "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   @Override
   public final void toJson(JsonWriter jsonWriter, Object value) throws IOException {
      RawAdNetworkAdConfig.Interstitial interstitial = (RawAdNetworkAdConfig.Interstitial) value;
      if (interstitial != null) {
         jsonWriter.beginObject();
         jsonWriter.name("adNetwork");
         this.stringAdapter.toJson(jsonWriter, interstitial.adNetwork);
         jsonWriter.name("zoneId");
         this.stringAdapter.toJson(jsonWriter, interstitial.zoneId);
         jsonWriter.name("gapTime");
         this.timeAdapter.toJson(jsonWriter, interstitial.gapTime);
         jsonWriter.name("timeout");
         this.timeAdapter.toJson(jsonWriter, interstitial.timeout);
         jsonWriter.name("options");
         this.adOptionsAdapter.toJson(jsonWriter, interstitial.getOptions());
         jsonWriter.endObject();
         return;
      }
      // Only a null value gets here, and no output has been written yet.
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
   }
}
