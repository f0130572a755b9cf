/*
 * Converts RawAdNetworkAdConfig.Native to and from JSON with Moshi, using one delegate adapter per
 * value type. fromJson matches names through the options table and keeps each value in a local. It
 * also records in a bit mask which of the two defaulted parameters, nativeVideoOnly and options,
 * were present. It then calls the primary constructor when both were read, and otherwise the
 * cached default-arguments constructor. toJson writes all six properties in a fixed order, and the
 * only shared state is that lazily cached constructor.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Native

import java.lang.reflect.Constructor

internal class RawAdNetworkAdConfig_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Native>() {
  /**
   * The name order here sets the indices that selectName returns, so it must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "nativeVideoOnly")

  private val optionsAdapter: JsonAdapter<AdOptions.Native> =
      moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

  /**
   * Filled by the first fromJson call that lacks a defaulted field; if threads race, each may look
   * it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Native>? = null

  override fun fromJson(reader: JsonReader): Native {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    // When the key is absent, its mask bit stays set, so the default-arguments constructor uses
    // the class default instead of this false.
    var nativeVideoOnly: Boolean? = false
    var options_: AdOptions.Native? = null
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
          // An explicit JSON null fails here with unexpectedNull, while an absent key is caught
          // later by missingProperty.
          adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime", "gapTime",
              reader)
        }
        3 -> {
          timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout",
              reader)
        }
        4 -> {
          nativeVideoOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "nativeVideoOnly", "nativeVideoOnly", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // -49 is -1 with bits 0x10 and 0x20 cleared (-1 - 16 - 32), so both defaulted fields were read
    // and the direct constructor needs no defaults.
    if (mask0 == -49) {
      return Native(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        nativeVideoOnly = nativeVideoOnly as Boolean,
        options = options_!!
      )
    } else {
      // The trailing Int is the mask, whose set bits tell Kotlin's synthetic constructor which
      // parameters take defaults; if only options is missing, the mask is -17 with bit 0x20 still
      // set.
      val localConstructor: Constructor<Native> = this.constructorRef ?:
          Native::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Time::class.java, Time::class.java, Boolean::class.javaPrimitiveType,
          AdOptions.Native::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          nativeVideoOnly,
          options_,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Native?) {
    if (value_ == null) {
      // A null value is rejected rather than written as JSON null; nullSafe() wraps the adapter to
      // allow it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * Capacity 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Native").append(')') }
}
