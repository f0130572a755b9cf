/*
 * Handles JSON for a PreRoll ad-network config with the keys adNetwork, zoneId, gapTime, timeout
 * and options, built on Moshi. The key table and three delegate adapters are made once in the
 * constructor and used by both read and write. fromJson takes keys in any order, ignores unknown
 * ones, and throws on a null value or a missing required key. When options was read it calls the
 * plain constructor; otherwise it calls a reflectively found constructor that takes a bit mask.
 * toJson writes every key in a fixed order.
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

public final class RawAdNetworkAdConfig_PreRollJsonAdapter extends JsonAdapter {

   /**
    * Delegate for the two string keys, adNetwork and zoneId.
    */
   public final JsonAdapter stringAdapter;
   /**
    * Delegate for the two time keys, gapTime and timeout.
    */
   public final JsonAdapter timeAdapter;
   /**
    * Set on the first read without options and kept for later reads; volatile so other threads see
    * the stored constructor.
    */
   public volatile Constructor constructorRef;
   public final JsonAdapter adOptionsAdapter;
   /**
    * Index order matters: selectName's result drives the switch, with adNetwork at 0 and options
    * at 4.
    */
   public final JsonReader.Options options;


   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public RawAdNetworkAdConfig_PreRollJsonAdapter(@NotNull Moshi moshi) {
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
         // Begins as all ones; when options is read, bit 4 (16) is cleared, so -1 becomes -17.
         int mask = -1;

         while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
            // No match in the table yields -1; the name and value are skipped so the next key is
            // read cleanly.
            case -1:
               jsonReader.skipName();
               jsonReader.skipValue();
               break;
            case 0:
               // A duplicate key replaces the earlier value; an explicit JSON null throws
               // immediately with the key's name.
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

         // Missing required keys are found only after the object is closed, checked adNetwork,
         // zoneId, gapTime, timeout, so the earliest absent one is reported.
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

            // adOptions is known non-null here because only the options case sets mask to -17.
            return new RawAdNetworkAdConfig.PreRoll(adNetwork, zoneId, gapTime, timeout, Objects.requireNonNull(adOptions));
         } else {
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               // Selecting by the trailing int and marker types gives the mask-taking constructor;
               // this lookup precedes the presence checks, so it runs even for input that then
               // fails.
               constructor = RawAdNetworkAdConfig.PreRoll.class.getDeclaredConstructor(String.class, String.class, Time.class, Time.class, AdOptions.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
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
            // With mask still -1, bit 4 tells the constructor options was not supplied; the
            // trailing null occupies the marker parameter.
            Object[] args = new Object[]{adNetwork, zoneId, gapTime, timeout, adOptions, boxedMask, null};
            return (RawAdNetworkAdConfig.PreRoll) constructor.newInstance(args);
         }
      } catch (Throwable thrown) {
         // Lets checked exceptions from the reader or from reflection propagate unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      // 50 matches the label's length: 21 for GeneratedJsonAdapter(, 20 for RawAdNetworkAdConfig,
      // 8 for .PreRoll and 1 for the closing parenthesis.
      return StringBuilders.build(50, "GeneratedJsonAdapter(RawAdNetworkAdConfig.PreRoll)", "StringBuilder(capacity).\u2026builderAction).toString()");
   }

   @Override
   public final void toJson(JsonWriter jsonWriter, Object value) throws IOException {
      RawAdNetworkAdConfig.PreRoll preRoll = (RawAdNetworkAdConfig.PreRoll) value;
      if (preRoll != null) {
         jsonWriter.beginObject();
         jsonWriter.name("adNetwork");
         this.stringAdapter.toJson(jsonWriter, preRoll.adNetwork);
         jsonWriter.name("zoneId");
         this.stringAdapter.toJson(jsonWriter, preRoll.zoneId);
         jsonWriter.name("gapTime");
         this.timeAdapter.toJson(jsonWriter, preRoll.gapTime);
         jsonWriter.name("timeout");
         this.timeAdapter.toJson(jsonWriter, preRoll.timeout);
         jsonWriter.name("options");
         this.adOptionsAdapter.toJson(jsonWriter, preRoll.getOptions());
         jsonWriter.endObject();
         return;
      }
      // Runs only when the value is null, before any output has been written.
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
   }
}
