/*
 * Converts a Banner ad-network config to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options, using Moshi. The constructor builds the key table and three
 * delegate adapters once, and both directions then share them. fromJson accepts keys in any order
 * and fails on a JSON null or an absent required key. It then builds the result with the plain
 * constructor when options was read, or with a reflective constructor that takes a mask when it
 * was not. toJson writes all five keys in a fixed order.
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

public final class RawAdNetworkAdConfig_BannerJsonAdapter extends JsonAdapter {

   /**
    * Serves both adNetwork and zoneId.
    */
   public final JsonAdapter stringAdapter;
   /**
    * Serves both gapTime and timeout.
    */
   public final JsonAdapter timeAdapter;
   /**
    * Looked up on the first read that lacks options and reused afterwards; volatile so a value
    * stored by one thread is seen by others.
    */
   public volatile Constructor constructorRef;
   public final JsonAdapter adOptionsAdapter;
   /**
    * Key table for selectName; its order fixes the case numbers below, so 0 is adNetwork and 4 is
    * options.
    */
   public final JsonReader.Options options;


   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public RawAdNetworkAdConfig_BannerJsonAdapter(@NotNull Moshi moshi) {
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
         // Starts with every bit set; reading options clears bit 4 (value 16), giving -17,
         // matching options as the fifth constructor parameter.
         int mask = -1;

         while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
            // Unknown keys match nothing, so their name and value are both skipped and extra
            // fields are ignored.
            case -1:
               jsonReader.skipName();
               jsonReader.skipValue();
               break;
            case 0:
               // A repeated key overwrites the earlier value, while a JSON null fails at once and
               // names the key.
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

         // Required keys are checked only after the object is consumed, in the order adNetwork,
         // zoneId, gapTime, timeout, so with several absent the first of these is the one
         // reported.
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

            // adOptions cannot be null here, since mask becomes -17 only in the case that read it.
            return new RawAdNetworkAdConfig.Banner(adNetwork, zoneId, gapTime, timeout, Objects.requireNonNull(adOptions));
         } else {
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               // The trailing int and marker parameters select the mask-taking constructor; this
               // lookup runs before the required-key checks, even when one of them then fails.
               constructor = RawAdNetworkAdConfig.Banner.class.getDeclaredConstructor(String.class, String.class, Time.class, Time.class, AdOptions.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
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
            // Here mask is still -1 and adOptions null, so bit 4 stays set to mark options as not
            // given; the last null fills the marker slot.
            Object[] args = new Object[]{adNetwork, zoneId, gapTime, timeout, adOptions, boxedMask, null};
            return (RawAdNetworkAdConfig.Banner) constructor.newInstance(args);
         }
      } catch (Throwable thrown) {
         // Checked exceptions from reading or reflection pass out unchanged, although fromJson
         // declares none.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      // 49 is the label's length: 21 for GeneratedJsonAdapter(, 20 for RawAdNetworkAdConfig, 7 for
      // .Banner and 1 for the closing parenthesis.
      return StringBuilders.build(49, "GeneratedJsonAdapter(RawAdNetworkAdConfig.Banner)", "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   @Override
   public final void toJson(JsonWriter jsonWriter, Object value) throws IOException {
      RawAdNetworkAdConfig.Banner banner = (RawAdNetworkAdConfig.Banner) value;
      if (banner != null) {
         jsonWriter.beginObject();
         jsonWriter.name("adNetwork");
         this.stringAdapter.toJson(jsonWriter, banner.adNetwork);
         jsonWriter.name("zoneId");
         this.stringAdapter.toJson(jsonWriter, banner.zoneId);
         jsonWriter.name("gapTime");
         this.timeAdapter.toJson(jsonWriter, banner.gapTime);
         jsonWriter.name("timeout");
         this.timeAdapter.toJson(jsonWriter, banner.timeout);
         jsonWriter.name("options");
         this.adOptionsAdapter.toJson(jsonWriter, banner.getOptions());
         jsonWriter.endObject();
         return;
      }
      // Reached only for a null value, before anything is written to jsonWriter.
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
   }
}
