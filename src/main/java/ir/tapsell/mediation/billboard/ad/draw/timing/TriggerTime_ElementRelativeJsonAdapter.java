/*
 * Converts ElementRelative trigger times to and from JSON objects with the keys elementTag, state,
 * delay and id. fromJson reads the keys in any order into locals and records in an int mask
 * whether delay was seen. It then builds the object through the plain constructor when delay was
 * read, or through a reflectively found defaults constructor when it was not. id is not a
 * constructor argument and is set on the finished object. toJson writes all four keys in a fixed
 * order through the adapters held in the fields.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.ElementRelative;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;
import ir.tapsell.mediation.core.utils.common.Time;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class TriggerTime_ElementRelativeJsonAdapter extends JsonAdapter<ElementRelative> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<ElementRelative.State> stateAdapter;

  public final JsonAdapter<Time> timeAdapter;

  /**
   * Found on the first read that lacks delay and reused afterwards; two threads racing on that
   * first read each find an equivalent constructor.
   */
  public volatile Constructor<ElementRelative> constructorRef;

  public TriggerTime_ElementRelativeJsonAdapter(@NotNull Moshi moshi) {
    // The order of these names fixes the indices selectName returns, so it must stay in step with
    // the case labels in fromJson.
    this.options = JsonReader.Options.of("elementTag", "state", "delay", "id");
    // This string adapter serves both elementTag and id.
    this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "elementTag", "moshi.adapter(String::cl…et(),\n      \"elementTag\")");
    this.stateAdapter = MoshiAdapters.adapter(moshi, ElementRelative.State.class, "state", "moshi.adapter(TriggerTim…ava, emptySet(), \"state\")");
    this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "delay", "moshi.adapter(Time::clas…ava, emptySet(), \"delay\")");
  }

  @Override
  public ElementRelative fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();
      String elementTag = null;
      ElementRelative.State state = null;
      Time delay = null;
      String id2 = null;
      // Each cleared bit marks a defaulted constructor parameter that was read.
      int mask = -1;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          // selectName returns -1 for an unknown key without consuming it, so the name and its
          // value are both skipped and the object is still accepted.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            // An explicit JSON null is rejected here, while a missing key is only detected after
            // the loop; a repeated key keeps its last value.
            elementTag = stringAdapter.fromJson(reader);
            if (elementTag == null)
              throw Util.unexpectedNull("elementTag", "elementTag", reader);
            break;
          case 1:
            state = stateAdapter.fromJson(reader);
            if (state == null)
              throw Util.unexpectedNull("state", "state", reader);
            break;
          case 2:
            delay = timeAdapter.fromJson(reader);
            if (delay == null)
              throw Util.unexpectedNull("delay", "delay", reader);
            // delay is constructor parameter 2, so clearing bit 2 turns -1 into -5; repeating the
            // key clears the same bit again.
            mask &= 0xFFFFFFFB;
            break;
          case 3:
            id2 = stringAdapter.fromJson(reader);
            if (id2 == null)
              throw Util.unexpectedNull("id", "id", reader);
            break;
          default:
        }
      }
      reader.endObject();
      ElementRelative result;
      // -5 means delay was read, and it cannot be null because the bit is cleared only after the
      // null check, so the plain constructor has every value it needs.
      if (mask == -5) {
        if (elementTag == null)
          throw Util.missingProperty("elementTag", "elementTag", reader);
        if (state == null)
          throw Util.missingProperty("state", "state", reader);
        result = new ElementRelative(elementTag, state, Objects.requireNonNull(delay));
      } else {
        // Missing defaults are filled in by the synthetic defaults constructor.
        Constructor<ElementRelative> constructor = constructorRef;
        if (constructor == null) {
          constructor = constructorRef = ElementRelative.class.getDeclaredConstructor(String.class, ElementRelative.State.class, Time.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
        }
        if (elementTag == null)
          throw Util.missingProperty("elementTag", "elementTag", reader);
        if (state == null)
          throw Util.missingProperty("state", "state", reader);
        // On this path delay is null and mask is still -1, so the defaults constructor supplies
        // its own delay; the trailing null fills the marker parameter.
        ElementRelative newInstance = constructor.newInstance(elementTag, state, delay, mask, null);
        result = newInstance;
      }
      // An absent id keeps whatever the constructor gave the object, so the write-back below
      // leaves it unchanged.
      if (id2 == null)
        id2 = result.id;
      result.id = id2;
      return result;
    } catch (Throwable thrown) {
      // Reflection and IO exceptions are rethrown as they are, not wrapped in a RuntimeException.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, ElementRelative value_) throws IOException {
    if (value_ == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    // Every key is written, so reading this output back always takes the plain-constructor path.
    writer.beginObject();
    writer.name("elementTag");
    stringAdapter.toJson(writer, value_.elementTag);
    writer.name("state");
    stateAdapter.toJson(writer, value_.state);
    writer.name("delay");
    timeAdapter.toJson(writer, value_.delay);
    writer.name("id");
    stringAdapter.toJson(writer, value_.id);
    writer.endObject();
  }

  @Override
  public String toString() {
    return StringConcat.build(49, "GeneratedJsonAdapter(TriggerTime.ElementRelative)",
        "StringBuilder(capacity).…builderAction).toString()");
  }

  // Rethrows checked reflection exceptions unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
