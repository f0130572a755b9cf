/*
 * Reads and writes RawAdNetworkConfig with Moshi, where name and appKey are required and appId and
 * timeout have defaults tracked in a bit mask. fromJson uses the primary constructor when both
 * defaulted keys appear. Otherwise it uses the cached default-arguments constructor, so absent
 * keys get null and one minute. toJson writes all four keys in order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

internal class RawAdNetworkConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RawAdNetworkConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId",
      "timeout")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * appId has its own nullable adapter, so an explicit JSON null is accepted and still counts as
   * present by clearing bit 0x4.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "timeout")

  @Volatile
  private var constructorRef: Constructor<RawAdNetworkConfig>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
    var name: String? = null
    var appKey: String? = null
    var appId: String? = null
    var timeout: Time? = null
    // Each cleared bit marks a defaulted parameter that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          // The first argument is the Kotlin property name key and the second the JSON name
          // appKey, so errors report both.
          appKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "appKey",
              reader)
        }
        2 -> {
          appId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // -13 is -1 with bits 0x4 and 0x8 cleared (-1 - 4 - 8), so appId and timeout were both
    // present; timeout!! holds because a JSON null timeout already threw above.
    if (mask0 == -13) {
      return RawAdNetworkConfig(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        key = appKey ?: throw Util.missingProperty("key", "appKey", reader),
        id = appId,
        timeout = timeout!!
      )
    } else {
      val localConstructor: Constructor<RawAdNetworkConfig> = this.constructorRef ?:
          RawAdNetworkConfig::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Time::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // timeout may be null here; while bit 0x8 is set, the synthetic constructor ignores it and
      // uses minutes(1), as with mask -5 when only appId was sent.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          appKey ?: throw Util.missingProperty("key", "appKey", reader),
          appId,
          timeout,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("appKey")
    stringAdapter.toJson(writer, value_.key)
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }

  /**
   * Capacity 40 equals 21 prefix characters, plus 18 for the class name, plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkConfig").append(')') }
}
