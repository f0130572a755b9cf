/*
 * Converts Event.Failure to and from a JSON object carrying suggestionId, time, id and an error
 * message. Parsing reads known keys into locals, skips unknown ones, and tracks in a mask whether
 * time and id appeared. When both appeared, the event is built directly; otherwise a cached
 * reflective constructor is invoked with the mask so the missing ones take their default values.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_FailureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event.Failure>() {
  /**
   * The indices of these names are the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
      "message")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "time")

  /**
   * Null until the first input that lacks time or id; after that it is reused without another
   * lookup.
   */
  @Volatile
  private var constructor: Constructor<Event.Failure>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Event.Failure").append(')') }

  override fun fromJson(reader: JsonReader): Event.Failure {
    var suggestionId: String? = null
    var time: Time? = null
    var id: String? = null
    var message: String? = null
    // -1 sets every bit. Branches 1 and 2 clear bits 1 and 2, which correspond to the time and id
    // parameters.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> suggestionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
            "suggestionId", reader)
        1 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        // message is required: a JSON null throws here, and an absent key throws at construction.
        3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input with neither time nor id leaves the mask at -1. That fails this test, and
    // the constructor defaults both fields to now() and a generated id.
    if (mask == 0xfffffff9.toInt()) {
      return Event.Failure(
        suggestionId = suggestionId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time!!,
        id = id!!,
        message = message ?: throw Util.missingProperty("message", "message", reader)
      )
    } else {
      // The reflective signature adds an int mask and a marker after the four declared parameters.
      val localConstructor = this.constructor
      val localConstructor_ = if (localConstructor == null) {
        val newLocalConstructor: Constructor<Event.Failure> =
          Event.Failure::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructor = newLocalConstructor
        newLocalConstructor
      } else {
        localConstructor
      }
      return localConstructor_.newInstance(
          suggestionId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          message ?: throw Util.missingProperty("message", "message", reader),
          mask,
          null)
    }
  }

  /**
   * The value is required to be non-null; all four fields are written, with message last.
   */
  override fun toJson(writer: JsonWriter, value_: Event.Failure?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value_.suggestionId)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
