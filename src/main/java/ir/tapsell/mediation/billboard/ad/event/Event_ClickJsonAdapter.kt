/*
 * Converts Event.Click to and from a JSON object with the keys suggestionId, time, id and
 * elementTag. Reading fills nullable locals from the stream while a bit mask records which
 * defaulted fields appeared. The mask then picks either the plain constructor or a cached
 * reflective constructor that fills in the missing defaults. Writing always emits all four keys in
 * a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ClickJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event.Click>() {
  /**
   * Option indices 0 to 3 match the when branches in fromJson, and selectName returns -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
      "elementTag")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "time")

  @Volatile
  private var constructor: Constructor<Event.Click>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Event.Click").append(')') }

  override fun fromJson(reader: JsonReader): Event.Click {
    var suggestionId: String? = null
    var time: Time? = null
    var id: String? = null
    var elementTag: String? = null
    // The mask starts with every bit set. Clearing bit 1 marks time as read and clearing bit 2
    // marks id as read. Any bit still set tells the default-argument constructor to default that
    // parameter.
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
        3 -> elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
            "elementTag", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This branch means both time and id were read: -1 masked with 0xfffffffd and then 0xfffffffb
    // gives 0xfffffff9. The plain constructor is used, so the non-null assertions on time and id
    // hold.
    if (mask == 0xfffffff9.toInt()) {
      return Event.Click(
        suggestionId = suggestionId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time!!,
        id = id!!,
        elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader)
      )
    } else {
      // Reached when time or id was absent. For example, with only time present the mask is
      // 0xfffffffd and bit 2 is still set, so the constructor fills id from
      // IdGenerator.generateId().
      val localConstructor = this.constructor
      val localConstructor_ = if (localConstructor == null) {
        val newLocalConstructor: Constructor<Event.Click> =
          Event.Click::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructor = newLocalConstructor
        newLocalConstructor
      } else {
        localConstructor
      }
      // The required suggestionId and elementTag are still checked here, so a missing one throws
      // before construction. The trailing null fills the marker parameter.
      return localConstructor_.newInstance(
          suggestionId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          mask,
          null)
    }
  }

  /**
   * A null value throws instead of writing JSON null; nullable values need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: Event.Click?) {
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
    writer.name("elementTag")
    stringAdapter.toJson(writer, value_.elementTag)
    writer.endObject()
  }
}
