/*
 * Converts Report.Fill to and from a JSON object, with one child adapter per property type taken
 * from the given Moshi. fromJson matches keys against options in any order, null-checks each
 * non-null value as soon as it is read, and records in an int mask which of the three defaulted
 * properties appeared. When all three appeared, it calls the primary constructor. Otherwise it
 * resolves, caches and invokes the synthetic defaults constructor with that mask, so the absent
 * ones take their defaults. toJson writes every property under the key that fromJson reads, so the
 * output round-trips, and failures are rethrown unchanged.
 */
package ir.tapsell.mediation.report;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.AdFillStatus;
import ir.tapsell.mediation.internal.ConnectionType;
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.network.model.PrivacySettings;
import ir.tapsell.mediation.time.DeviceTimeInfo;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Moshi adapter for Report.Fill, written as the Refill adapter is, with the fill's waterfallId
 * after requestResponseLatency: fourteen JSON keys.
 */
public final class Report_FillJsonAdapter extends JsonAdapter {
   /**
    * Looked up on the first read that lacks a defaulted property. Two threads may both do the
    * lookup, but they resolve the same constructor, so the race only costs a repeated reflection
    * call.
    */
   public volatile Constructor cachedConstructor;
   /**
    * Child adapters are resolved once in the constructor and reused for every read and write.
    * Several serve more than one key, so a field's name follows the first property that uses it.
    */
   public final JsonAdapter adNetworkAdapter;
   public final JsonAdapter connectionTypeAdapter;
   public final JsonAdapter deviceTimeInfoAdapter;
   public final JsonAdapter fillResponseAdapter;
   public final JsonAdapter privacySettingsAdapter;
   /**
    * Handles AdFillStatus for the "result" key, and toJson passes it the fill's fillConfig
    * property.
    */
   public final JsonAdapter resultAdapter;
   public final JsonAdapter stringAdapter;
   /**
    * A separate String adapter used only for subNetwork, the one string property allowed to be
    * null.
    */
   public final JsonAdapter subNetworkAdapter;
   public final JsonAdapter timeAdapter;
   /**
    * Prepared once so that selectName can match incoming keys against a fixed list instead of
    * comparing strings on every read.
    */
   public final JsonReader.Options options;

   /**
    * Every child adapter is looked up here, once per adapter instance, so fromJson and toJson do
    * no adapter lookup of their own.
    */
   public Report_FillJsonAdapter(@NotNull Moshi moshi) {
      super();
      // The position of each name here is the case index returned by selectName in fromJson.
      // Reordering this list without renumbering the cases would put values into the wrong
      // properties.
      JsonReader.Options options = JsonReader.Options.of("requestId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "waterfallId", "response", "result", "deviceTimeInfo", "privacySettings", "time", "id");
      this.options = options;
      // One string adapter serves requestId, zoneId, configId and id.
      this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "requestId", "moshi.adapter(String::cl…Set(),\n      \"requestId\")");
      this.connectionTypeAdapter = MoshiAdapters.adapter(moshi, ConnectionType.class, "connectionType", "moshi.adapter(NetworkTyp…ySet(), \"connectionType\")");
      this.adNetworkAdapter = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork", "moshi.adapter(AdNetwork.… emptySet(), \"adNetwork\")");
      this.subNetworkAdapter = MoshiAdapters.adapter(moshi, String.class, "subNetwork", "moshi.adapter(String::cl…emptySet(), \"subNetwork\")");
      // One Time adapter serves both requestResponseLatency and time.
      this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "requestResponseLatency", "moshi.adapter(Time::clas…\"requestResponseLatency\")");
      // Built from a parameterized List<AdNetworkFillResponse> type, so the elements are decoded
      // as AdNetworkFillResponse and not as raw maps.
      JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, AdNetworkFillResponse.class), kotlin.collections.SetsKt.emptySet(), "fillResponse");
      this.fillResponseAdapter = adapter;
      this.resultAdapter = MoshiAdapters.adapter(moshi, AdFillStatus.class, "result", "moshi.adapter(AdFillStat…va, emptySet(), \"result\")");
      this.deviceTimeInfoAdapter = MoshiAdapters.adapter(moshi, DeviceTimeInfo.class, "deviceTimeInfo", "moshi.adapter(DeviceTime…ySet(), \"deviceTimeInfo\")");
      this.privacySettingsAdapter = MoshiAdapters.adapter(moshi, PrivacySettings.class, "privacySettings", "moshi.adapter(PrivacySet…Set(), \"privacySettings\")");
   }

   @Override
   public final Object fromJson(JsonReader reader) {
      // The try wraps the whole read because the reflection calls below throw checked exceptions
      // that fromJson does not declare.
      try {
         // beginObject requires an object token, so an input of JSON null or an array fails here
         // and reading is not null-safe.
         reader.beginObject();
         // All bits start set. Bits 11, 12 and 13 follow the constructor positions of
         // privacySettings, time and id, and a bit that stays set tells the defaults constructor
         // to use that property's default.
         int mask = -1;
         // Each local stays null while its key is absent, which is how the checks after endObject
         // tell a missing key from a present one.
         String requestId = null;
         String zoneId = null;
         String configId = null;
         ConnectionType connectionType = null;
         AdNetwork.Name adNetwork = null;
         String subNetwork = null;
         Time requestResponseLatency = null;
         String waterfallId = null;
         List fillResponse = null;
         AdFillStatus result = null;
         DeviceTimeInfo deviceTimeInfo = null;
         PrivacySettings privacySettings = null;
         Time time = null;
         String id = null;

         // Keys may come in any order, and a repeated key simply overwrites the value read
         // earlier.
         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            // Unknown keys are skipped, so extra fields in the JSON are tolerated.
            case -1:
               // selectName leaves an unmatched name unconsumed, so the name must be skipped
               // before its value.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               requestId = (String)this.stringAdapter.fromJson(reader);
               if (requestId == null) {
                  throw Util.unexpectedNull("requestId", "requestId", reader);
               }
               break;
            case 1:
               zoneId = (String)this.stringAdapter.fromJson(reader);
               if (zoneId == null) {
                  throw Util.unexpectedNull("zoneId", "zoneId", reader);
               }
               break;
            case 2:
               configId = (String)this.stringAdapter.fromJson(reader);
               if (configId == null) {
                  throw Util.unexpectedNull("configId", "configId", reader);
               }
               break;
            case 3:
               connectionType = (ConnectionType)this.connectionTypeAdapter.fromJson(reader);
               if (connectionType == null) {
                  // The error carries both the property name connectionType and the JSON key
                  // connection, and fillResponse and response are paired the same way.
                  throw Util.unexpectedNull("connectionType", "connection", reader);
               }
               break;
            case 4:
               // adNetwork and subNetwork may be null or absent. They are the only properties read
               // without a null check.
               adNetwork = (AdNetwork.Name)this.adNetworkAdapter.fromJson(reader);
               break;
            case 5:
               subNetwork = (String)this.subNetworkAdapter.fromJson(reader);
               break;
            case 6:
               requestResponseLatency = (Time)this.timeAdapter.fromJson(reader);
               if (requestResponseLatency == null) {
                  throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader);
               }
               break;
            case 7:
               // waterfallId also goes through the shared string adapter, like requestId, zoneId,
               // configId and id.
               waterfallId = (String)this.stringAdapter.fromJson(reader);
               if (waterfallId == null) {
                  throw Util.unexpectedNull("waterfallId", "waterfallId", reader);
               }
               break;
            case 8:
               fillResponse = (List)this.fillResponseAdapter.fromJson(reader);
               if (fillResponse == null) {
                  throw Util.unexpectedNull("fillResponse", "response", reader);
               }
               break;
            case 9:
               result = (AdFillStatus)this.resultAdapter.fromJson(reader);
               if (result == null) {
                  throw Util.unexpectedNull("result", "result", reader);
               }
               break;
            case 10:
               deviceTimeInfo = (DeviceTimeInfo)this.deviceTimeInfoAdapter.fromJson(reader);
               if (deviceTimeInfo == null) {
                  throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader);
               }
               break;
            case 11:
               privacySettings = (PrivacySettings)this.privacySettingsAdapter.fromJson(reader);
               if (privacySettings == null) {
                  throw Util.unexpectedNull("privacySettings", "privacySettings", reader);
               }

               // Clearing a bit marks a defaulted property as present.
               mask &= -2049;
               break;
            case 12:
               time = (Time)this.timeAdapter.fromJson(reader);
               if (time == null) {
                  throw Util.unexpectedNull("time", "time", reader);
               }

               // Clears bit 12 (0x1000), the bit for time.
               mask &= -4097;
               break;
            case 13:
               id = (String)this.stringAdapter.fromJson(reader);
               if (id == null) {
                  throw Util.unexpectedNull("id", "id", reader);
               }

               // Clears bit 13 (0x2000), the bit for id.
               mask &= -8193;
               break;
            default:
               break;
            }
         }

         // The fast-path test compares against -14337, which is -1 with bits 11 to 13 (0x3800)
         // cleared. If only time is missing, the mask ends as -10241 with bit 12 still set, and
         // the defaults-constructor branch is taken.
         reader.endObject();
         // All defaulted properties were read, so the primary constructor is enough.
         if (mask == -14337) {
            // Required properties are checked only after the whole object is read. An absent key
            // gives a missingProperty error, while an explicit JSON null fails earlier with
            // unexpectedNull.
            if (requestId == null) {
               // The else-if chain reports only the first absent property in constructor order, so
               // an object missing both zoneId and result fails on zoneId.
               throw Util.missingProperty("requestId", "requestId", reader);
            } else if (zoneId == null) {
               throw Util.missingProperty("zoneId", "zoneId", reader);
            } else if (configId == null) {
               throw Util.missingProperty("configId", "configId", reader);
            } else if (connectionType == null) {
               throw Util.missingProperty("connectionType", "connection", reader);
            } else if (requestResponseLatency == null) {
               throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader);
            } else if (waterfallId == null) {
               throw Util.missingProperty("waterfallId", "waterfallId", reader);
            } else if (fillResponse == null) {
               throw Util.missingProperty("fillResponse", "response", reader);
            } else if (result == null) {
               throw Util.missingProperty("result", "result", reader);
            } else if (deviceTimeInfo == null) {
               throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader);
            } else {
               // The three defaulted values cannot be null here, because mask == -14337 means all
               // three keys were read and each one passed its null check.
               return new Report.Fill(requestId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, waterfallId, fillResponse, result, deviceTimeInfo, Objects.requireNonNull(privacySettings), Objects.requireNonNull(time), Objects.requireNonNull(id));
            }
         } else {
            // The synthetic defaults constructor fills in the properties that were absent.
            Constructor constructor = this.cachedConstructor;
            if (constructor == null) {
               // Matches the fourteen property types followed by the int mask and the marker
               // parameter. Changing the fields of Report.Fill without updating this list makes
               // getDeclaredConstructor throw NoSuchMethodException.
               constructor = Report.Fill.class.getDeclaredConstructor(String.class, String.class, String.class, ConnectionType.class, AdNetwork.Name.class, String.class, Time.class, String.class, List.class, AdFillStatus.class, DeviceTimeInfo.class, PrivacySettings.class, Time.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               // Publishing through the volatile field makes the resolved constructor visible to
               // other threads on their next read.
               this.cachedConstructor = constructor;
            }

            // On this path the constructor is resolved before the required checks, so a signature
            // mismatch is reported ahead of any missing property.
            if (requestId == null) {
               throw Util.missingProperty("requestId", "requestId", reader);
            }
            if (zoneId == null) {
               throw Util.missingProperty("zoneId", "zoneId", reader);
            }
            if (configId == null) {
               throw Util.missingProperty("configId", "configId", reader);
            }
            if (connectionType == null) {
               throw Util.missingProperty("connectionType", "connection", reader);
            }
            if (requestResponseLatency == null) {
               throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader);
            }
            if (waterfallId == null) {
               throw Util.missingProperty("waterfallId", "waterfallId", reader);
            }
            if (fillResponse == null) {
               throw Util.missingProperty("fillResponse", "response", reader);
            }
            if (result == null) {
               throw Util.missingProperty("result", "result", reader);
            }
            if (deviceTimeInfo == null) {
               throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader);
            }

            // Absent defaulted properties are passed as null, and the mask bits make the
            // constructor replace them with defaults. The trailing null fills the marker
            // parameter.
            Object instance = constructor.newInstance(requestId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, waterfallId, fillResponse, result, deviceTimeInfo, privacySettings, time, id, mask, (Object)null);
            // newInstance returns Object, and the cast is to the class the constructor was taken
            // from.
            return (Report.Fill)instance;
         }
      } catch (Throwable thrown) {
         // Both branches end in a return or a throw inside the try, so every exception leaves
         // through here. Missing or null properties arrive as Moshi's JsonDataException and
         // reflection errors as their checked types. An exception from Report.Fill's constructor
         // arrives bare on the primary path but wrapped in InvocationTargetException on the
         // defaults path.
         throw rethrow(thrown);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, Object o) throws IOException {
      // Any argument that is not a Report.Fill fails with ClassCastException before anything is
      // written.
      Report.Fill value_ = (Report.Fill)o;
      // A null Report.Fill is rejected here and never written as JSON null.
      if (value_ == null) {
         NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         // Every property is written, including adNetwork and subNetwork when they are null. Each
         // value goes under the same key that fromJson reads, so the output can be read back by
         // this adapter.
         writer.name("requestId");
         this.stringAdapter.toJson(writer, value_.requestId);
         writer.name("zoneId");
         this.stringAdapter.toJson(writer, value_.zoneId);
         writer.name("configId");
         this.stringAdapter.toJson(writer, value_.configId);
         writer.name("connection");
         // Properties whose names differ from their keys are written under the key: connection
         // here, fillResponses under response and fillConfig under result.
         this.connectionTypeAdapter.toJson(writer, value_.connection);
         writer.name("adNetwork");
         this.adNetworkAdapter.toJson(writer, value_.adNetwork);
         writer.name("subNetwork");
         this.subNetworkAdapter.toJson(writer, value_.subNetwork);
         writer.name("requestResponseLatency");
         this.timeAdapter.toJson(writer, value_.requestResponseLatency);
         writer.name("waterfallId");
         this.stringAdapter.toJson(writer, value_.waterfallId);
         writer.name("response");
         this.fillResponseAdapter.toJson(writer, value_.fillResponses);
         writer.name("result");
         this.resultAdapter.toJson(writer, value_.fillConfig);
         writer.name("deviceTimeInfo");
         this.deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo);
         writer.name("privacySettings");
         this.privacySettingsAdapter.toJson(writer, value_.privacySettings);
         writer.name("time");
         // time shares timeAdapter with requestResponseLatency, so both are encoded the same way.
         this.timeAdapter.toJson(writer, value_.time);
         writer.name("id");
         this.stringAdapter.toJson(writer, value_.id);
         writer.endObject();
      }
   }

   @Override
   public final String toString() {
      return StringBuilders.build(33, "GeneratedJsonAdapter(Report.Fill)", "StringBuilder(capacity).…builderAction).toString()");
   }

   // Rethrows any throwable unchanged without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased at runtime and T is inferred as RuntimeException at the call site, so a
      // checked exception passes through without a throws clause. The caller's throw keeps the
      // compiler from needing a return after catch.
      throw (T)thrown;
   }
}
