/*
 * Converts Event.Closure to and from a JSON object whose completionState is an array of booleans.
 * fromJson gathers the fields in any order and skips unknown keys. It then builds the event
 * directly when time and id were both present; otherwise it uses a cached reflective constructor
 * that defaults whichever of the two is missing. toJson writes the four keys back in a fixed order
 * and rejects a null event.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ClosureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event.Closure>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
      "completionState")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "time")

  /**
   * Built from the parameterized type List<Boolean>, so completionState is read and written as a
   * JSON array of booleans.
   */
  private val nullableStringAdapter: JsonAdapter<List<Boolean>>
      = moshi.adapter(Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType),
      emptySet(), "completionState")

  @Volatile
  private var constructor: Constructor<Event.Closure>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Event.Closure").append(')') }

  override fun fromJson(reader: JsonReader): Event.Closure {
    var suggestionId: String? = null
    var time: Time? = null
    var id: String? = null
    var completionState: List<Boolean>? = null
    // All bits start set. Bit 1 is cleared once time arrives and bit 2 once id arrives, and the
    // remaining set bits drive default values in the reflective path.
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
        // A JSON null for completionState throws here. A key that is absent altogether throws
        // later through missingProperty.
        3 -> completionState = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("completionState",
            "completionState", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality with 0xfffffff9 means both defaulted fields were read, so no defaults are needed
    // and the ordinary constructor is called.
    if (mask == 0xfffffff9.toInt()) {
      return Event.Closure(
        suggestionId = suggestionId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time!!,
        id = id!!,
        completionState = completionState ?: throw Util.missingProperty("completionState",
            "completionState", reader)
      )
    } else {
      // If id was missing but time was present, the mask is 0xfffffffd. The default-argument
      // constructor sees bit 2 set and generates the id itself.
      val localConstructor = this.constructor
      val localConstructor_ = if (localConstructor == null) {
        val newLocalConstructor: Constructor<Event.Closure> =
          Event.Closure::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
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
          completionState ?: throw Util.missingProperty("completionState", "completionState", reader),
          mask,
          null)
    }
  }

  /**
   * The order of keys on output is fixed and does not depend on the order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: Event.Closure?) {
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
    writer.name("completionState")
    // The list is written through the same List<Boolean> adapter that reads it, so the array shape
    // round-trips.
    nullableStringAdapter.toJson(writer, value_.completionState)
    writer.endObject()
  }
}
