/*
 * Converts Exact trigger times to and from JSON objects with the keys delay and id. fromJson
 * collects both values and records in a one-bit mask whether delay was present. It then calls the
 * one-argument constructor, or, when delay is missing, a defaults constructor that is looked up
 * once and cached in constructorRef. The id field is assigned after construction, and toJson
 * writes both keys back in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.Exact;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;
import ir.tapsell.mediation.core.utils.common.Time;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class TriggerTime_ExactJsonAdapter extends JsonAdapter<Exact> {
  public final JsonReader.Options options;

  public final JsonAdapter<Time> timeAdapter;

  public final JsonAdapter<String> stringAdapter;

  /**
   * Filled lazily by the first read without delay; a race only repeats the lookup.
   */
  public volatile Constructor<Exact> constructorRef;

  public TriggerTime_ExactJsonAdapter(@NotNull Moshi moshi) {
    // Index 0 is delay and index 1 is id, matching the case labels in fromJson.
    this.options = JsonReader.Options.of("delay", "id");
    this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "delay", "moshi.adapter(Time::clas…ava, emptySet(), \"delay\")");
    this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "id", "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
  }

  @Override
  public Exact fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();
      Time delay = null;
      String id2 = null;
      // Each cleared bit marks a defaulted constructor parameter that was read.
      int mask = -1;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            // A JSON null for delay is an error, but leaving the key out is not, because that case
            // goes to the defaults constructor.
            delay = timeAdapter.fromJson(reader);
            if (delay == null)
              throw Util.unexpectedNull("delay", "delay", reader);
            // delay is parameter 0, so clearing bit 0 turns -1 into -2.
            mask &= 0xFFFFFFFE;
            break;
          case 1:
            id2 = stringAdapter.fromJson(reader);
            if (id2 == null)
              throw Util.unexpectedNull("id", "id", reader);
            break;
          default:
        }
      }
      reader.endObject();
      Exact result;
      // -2 means delay was read and passed its null check, so no default is needed.
      if (mask == -2) {
        result = new Exact(Objects.requireNonNull(delay));
      } else {
        // Missing defaults are filled in by the synthetic defaults constructor.
        Constructor<Exact> constructor = constructorRef;
        if (constructor == null) {
          constructor = constructorRef = Exact.class.getDeclaredConstructor(Time.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
        }
        // Reached only when delay was absent: delay is null and mask is -1, which asks for the
        // default of parameter 0.
        Exact newInstance = constructor.newInstance(delay, mask, null);
        result = newInstance;
      }
      // Without an id key, the object keeps its constructor-assigned id.
      if (id2 == null)
        id2 = result.id;
      result.id = id2;
      return result;
    } catch (Throwable thrown) {
      // Lookup, construction and IO failures propagate with their own types, unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Exact value_) throws IOException {
    if (value_ == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    // Both keys are always written, so a round trip always uses the direct constructor.
    writer.beginObject();
    writer.name("delay");
    timeAdapter.toJson(writer, value_.delay);
    writer.name("id");
    stringAdapter.toJson(writer, value_.id);
    writer.endObject();
  }

  @Override
  public String toString() {
    return StringConcat.build(39, "GeneratedJsonAdapter(TriggerTime.Exact)",
        "StringBuilder(capacity).…builderAction).toString()");
  }

  // Rethrows checked reflection exceptions unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
