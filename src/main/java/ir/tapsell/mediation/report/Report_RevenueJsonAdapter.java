/*
 * Converts Report.Revenue records to and from JSON objects with thirteen named properties, using
 * Moshi. The constructor asks the given Moshi for one adapter per property type and builds the
 * options table that fromJson uses to map each key to a switch case, while toJson writes the same
 * thirteen keys in a fixed order. fromJson gathers values into locals and records in a bit mask
 * which of privacySettings, time and id were read. It then builds the record either with the plain
 * constructor or with a reflectively looked-up defaults constructor, cached after its first use.
 * Every failure inside fromJson, checked or not, leaves through rethrow as the original throwable.
 */
package ir.tapsell.mediation.report;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.ConnectionType;
import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.network.model.PrivacySettings;
import ir.tapsell.mediation.time.DeviceTimeInfo;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Report_RevenueJsonAdapter
  extends JsonAdapter<Report.Revenue>
{
  /**
   * Filled on the first decode that lacks a defaulted property; volatile so a constructor stored
   * by one thread is seen by others, and a race between threads only repeats the lookup.
   */
  public volatile Constructor<Report.Revenue> constructorCache;
  @NotNull
  public final JsonAdapter<AdRevenue> revenueAdapter;
  @NotNull
  public final JsonReader.Options options;
  @NotNull
  public final JsonAdapter<AdNetwork.Name> adNetworkAdapter;
  /**
   * Shared by requestResponseLatency and time.
   */
  @NotNull
  public final JsonAdapter<Time> timeAdapter;
  @NotNull
  public final JsonAdapter<DeviceTimeInfo> deviceTimeInfoAdapter;
  @NotNull
  public final JsonAdapter<ConnectionType> connectionTypeAdapter;
  /**
   * Looked up apart from stringAdapter; fromJson accepts a null from it because subNetwork has no
   * null check.
   */
  @NotNull
  public final JsonAdapter<String> subNetworkAdapter;
  /**
   * Shared by requestId, zoneId, configId, waterfallId and id.
   */
  @NotNull
  public final JsonAdapter<String> stringAdapter;
  @NotNull
  public final JsonAdapter<PrivacySettings> privacySettingsAdapter;

  public Report_RevenueJsonAdapter(@NotNull Moshi moshi)
  {
    super();
    JsonReader.Options options = JsonReader.Options.of("requestId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo", "waterfallId", "revenue", "privacySettings", "time", "id");
    this.options = options;
    // Each adapter is resolved once here and reused for every call; only the order of names in
    // options matters to fromJson, not the order of these lookups.
    JsonAdapter<String> stringAdapter = MoshiAdapters.adapter(moshi, String.class, "requestId", "moshi.adapter(String::cl…Set(),\n      \"requestId\")");
    this.stringAdapter = stringAdapter;
    JsonAdapter<ConnectionType> connectionTypeAdapter = MoshiAdapters.adapter(moshi, ConnectionType.class, "connectionType", "moshi.adapter(NetworkTyp…ySet(), \"connectionType\")");
    this.connectionTypeAdapter = connectionTypeAdapter;
    JsonAdapter<AdNetwork.Name> adNetworkAdapter = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork", "moshi.adapter(AdNetwork.… emptySet(), \"adNetwork\")");
    this.adNetworkAdapter = adNetworkAdapter;
    JsonAdapter<String> subNetworkAdapter = MoshiAdapters.adapter(moshi, String.class, "subNetwork", "moshi.adapter(String::cl…emptySet(), \"subNetwork\")");
    this.subNetworkAdapter = subNetworkAdapter;
    JsonAdapter<Time> timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "requestResponseLatency", "moshi.adapter(Time::clas…\"requestResponseLatency\")");
    this.timeAdapter = timeAdapter;
    JsonAdapter<DeviceTimeInfo> deviceTimeInfoAdapter = MoshiAdapters.adapter(moshi, DeviceTimeInfo.class, "deviceTimeInfo", "moshi.adapter(DeviceTime…ySet(), \"deviceTimeInfo\")");
    this.deviceTimeInfoAdapter = deviceTimeInfoAdapter;
    JsonAdapter<AdRevenue> revenueAdapter = MoshiAdapters.adapter(moshi, AdRevenue.class, "revenue", "moshi.adapter(AdRevenue:…   emptySet(), \"revenue\")");
    this.revenueAdapter = revenueAdapter;
    JsonAdapter<PrivacySettings> privacySettingsAdapter = MoshiAdapters.adapter(moshi, PrivacySettings.class, "privacySettings", "moshi.adapter(PrivacySet…Set(), \"privacySettings\")");
    this.privacySettingsAdapter = privacySettingsAdapter;
  }

  @Override
  @NotNull
  public String toString()
  {
    // 36 is the exact length of "GeneratedJsonAdapter(Report.Revenue)", 21 plus 14 plus 1
    // characters, so the builder never grows.
    return StringBuilders.build(36, "GeneratedJsonAdapter(Report.Revenue)", "StringBuilder(capacity).…builderAction).toString()");
  }

  @Override
  @NotNull
  public Report.Revenue fromJson(@NotNull JsonReader reader)
  {
    try {
      reader.beginObject();
      // Each cleared bit marks a property with a default value that was present in the JSON
      int mask = -1;
      String requestId = null;
      String zoneId = null;
      String configId = null;
      ConnectionType connectionType = null;
      AdNetwork.Name adNetwork = null;
      String subNetwork = null;
      Time requestResponseLatency = null;
      DeviceTimeInfo deviceTimeInfo = null;
      String waterfallId = null;
      AdRevenue revenue = null;
      PrivacySettings privacySettings = null;
      Time time = null;
      String id = null;
      // Keys may come in any order; a repeated key overwrites the earlier value and leaves its
      // mask bit cleared.
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Unknown keys are skipped together with their value, so extra fields don't fail
          // decoding.
          case -1: {
            reader.skipName();
            reader.skipValue();
            break;
          }
          case 12: {
            id = (String)this.stringAdapter.fromJson(reader);
            // An explicit JSON null for a non-null property fails at once via unexpectedNull,
            // naming the property and its key; an absent key is only caught after the loop.
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            // Clears bit 12 (0x1000), the bit for id, the thirteenth constructor parameter.
            mask &= 0xFFFFEFFF;
            break;
          }
          case 11: {
            time = (Time)this.timeAdapter.fromJson(reader);
            if (time == null) {
              throw Util.unexpectedNull("time", "time", reader);
            }
            // Clears bit 11 (0x800), the bit for time.
            mask &= 0xFFFFF7FF;
            break;
          }
          case 10: {
            privacySettings = (PrivacySettings)this.privacySettingsAdapter.fromJson(reader);
            if (privacySettings == null) {
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader);
            }
            // Clears bit 10 (0x400), the bit for privacySettings.
            mask &= 0xFFFFFBFF;
            break;
          }
          case 9: {
            // No mask bit here: revenue has no default, so its absence is checked after the loop.
            revenue = (AdRevenue)this.revenueAdapter.fromJson(reader);
            if (revenue == null) {
              throw Util.unexpectedNull("revenue", "revenue", reader);
            }
            break;
          }
          case 8: {
            waterfallId = (String)this.stringAdapter.fromJson(reader);
            if (waterfallId == null) {
              throw Util.unexpectedNull("waterfallId", "waterfallId", reader);
            }
            break;
          }
          case 7: {
            deviceTimeInfo = (DeviceTimeInfo)this.deviceTimeInfoAdapter.fromJson(reader);
            if (deviceTimeInfo == null) {
              throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader);
            }
            break;
          }
          case 6: {
            requestResponseLatency = (Time)this.timeAdapter.fromJson(reader);
            if (requestResponseLatency == null) {
              throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader);
            }
            break;
          }
          case 5: {
            // subNetwork and adNetwork may stay null whether the key is absent or holds null.
            subNetwork = (String)this.subNetworkAdapter.fromJson(reader);
            break;
          }
          case 4: {
            adNetwork = (AdNetwork.Name)this.adNetworkAdapter.fromJson(reader);
            break;
          }
          case 3: {
            connectionType = (ConnectionType)this.connectionTypeAdapter.fromJson(reader);
            if (connectionType == null) {
              throw Util.unexpectedNull("connectionType", "connection", reader);
            }
            break;
          }
          case 2: {
            configId = (String)this.stringAdapter.fromJson(reader);
            if (configId == null) {
              throw Util.unexpectedNull("configId", "configId", reader);
            }
            break;
          }
          case 1: {
            zoneId = (String)this.stringAdapter.fromJson(reader);
            if (zoneId == null) {
              throw Util.unexpectedNull("zoneId", "zoneId", reader);
            }
            break;
          }
          case 0: {
            requestId = (String)this.stringAdapter.fromJson(reader);
            if (requestId == null) {
              throw Util.unexpectedNull("requestId", "requestId", reader);
            }
          }
        }
      }
      reader.endObject();
      // All properties with defaults were present, so the primary constructor can be used
      if (mask == -7169) {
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
        if (deviceTimeInfo == null) {
          throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader);
        }
        if (waterfallId == null) {
          throw Util.missingProperty("waterfallId", "waterfallId", reader);
        }
        if (revenue == null) {
          throw Util.missingProperty("revenue", "revenue", reader);
        }
        // The mask proves privacySettings, time and id were each read and checked non-null, so
        // these requireNonNull calls cannot fail.
        return new Report.Revenue(requestId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, waterfallId, revenue, Objects.requireNonNull(privacySettings), Objects.requireNonNull(time), Objects.requireNonNull(id));
      }
      // Otherwise the synthetic defaults constructor fills in the missing properties
      Constructor<Report.Revenue> constructor = this.constructorCache;
      if (constructor == null) {
        // Thirteen property types, then the int mask and the marker type; this list must match
        // Report.Revenue's constructor exactly or the lookup throws NoSuchMethodException.
        constructor = Report.Revenue.class.getDeclaredConstructor(String.class, String.class, String.class, ConnectionType.class, AdNetwork.Name.class, String.class, Time.class, DeviceTimeInfo.class, String.class, AdRevenue.class, PrivacySettings.class, Time.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorCache = constructor;
      }
      // The same required properties are checked as on the plain path, since only privacySettings,
      // time and id can be supplied by defaults.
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
      if (deviceTimeInfo == null) {
        throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader);
      }
      if (waterfallId == null) {
        throw Util.missingProperty("waterfallId", "waterfallId", reader);
      }
      if (revenue == null) {
        throw Util.missingProperty("revenue", "revenue", reader);
      }
      Object[] arguments = new Object[15];
      arguments[0] = requestId;
      arguments[1] = zoneId;
      arguments[2] = configId;
      arguments[3] = connectionType;
      arguments[4] = adNetwork;
      arguments[5] = subNetwork;
      arguments[6] = requestResponseLatency;
      arguments[7] = deviceTimeInfo;
      arguments[8] = waterfallId;
      arguments[9] = revenue;
      arguments[10] = privacySettings;
      arguments[11] = time;
      arguments[12] = id;
      // Set bits for parameters 10 to 12 tell the defaults constructor to use their defaults, so
      // the nulls passed at those indices are ignored.
      arguments[13] = Integer.valueOf(mask);
      // The marker slot is passed as null.
      arguments[14] = null;
      // A throw from the constructor arrives wrapped in InvocationTargetException and reaches the
      // caller through rethrow.
      return (Report.Revenue)constructor.newInstance(arguments);
    } catch (Throwable thrown) {
      // Catches everything, including JsonDataException from the checks and IOException from the
      // reader, and throws the same object again, so callers see the original type even though
      // fromJson declares no checked exception.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @Nullable Report.Revenue value) throws IOException
  {
    // Writing null is refused; the message points callers to nullSafe(), which handles null before
    // this adapter is reached.
    if (value == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    // Keys match the names in options, including "connection" for connectionType, so output read
    // back by fromJson lands in the same cases; all thirteen keys are written, including adNetwork
    // and subNetwork, which may hold null.
    writer.beginObject();
    writer.name("requestId");
    this.stringAdapter.toJson(writer, value.requestId);
    writer.name("zoneId");
    this.stringAdapter.toJson(writer, value.zoneId);
    writer.name("configId");
    this.stringAdapter.toJson(writer, value.configId);
    writer.name("connection");
    this.connectionTypeAdapter.toJson(writer, value.connection);
    writer.name("adNetwork");
    this.adNetworkAdapter.toJson(writer, value.adNetwork);
    writer.name("subNetwork");
    this.subNetworkAdapter.toJson(writer, value.subNetwork);
    writer.name("requestResponseLatency");
    this.timeAdapter.toJson(writer, value.requestResponseLatency);
    writer.name("deviceTimeInfo");
    this.deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo);
    writer.name("waterfallId");
    this.stringAdapter.toJson(writer, value.waterfallId);
    writer.name("revenue");
    this.revenueAdapter.toJson(writer, value.revenue);
    writer.name("privacySettings");
    this.privacySettingsAdapter.toJson(writer, value.privacySettings);
    writer.name("time");
    this.timeAdapter.toJson(writer, value.time);
    writer.name("id");
    this.stringAdapter.toJson(writer, value.id);
    writer.endObject();
  }

  // Rethrows checked exceptions (such as reflection failures) without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // T is inferred as RuntimeException at the call site and erased at run time, so the cast
    // checks nothing and the original throwable escapes; the RuntimeException return type only
    // lets callers write throw rethrow(...).
    throw (T)thrown;
  }
}
