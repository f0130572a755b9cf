/*
 * Converts the Complete playback position, an object with a single delay key, to and from JSON.
 * fromJson reads delay if present and marks it in a one-bit mask. When delay was read, the object
 * is built directly. Otherwise a defaults constructor, found once by reflection and kept in
 * constructorRef, supplies the default delay. toJson always writes delay.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Complete;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;
import ir.tapsell.mediation.core.utils.common.Time;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter extends JsonAdapter<Complete> {
  public final JsonReader.Options options;

  public final JsonAdapter<Time> timeAdapter;

  /**
   * Null until the first read that lacks delay; later reads reuse it.
   */
  public volatile Constructor<Complete> constructorRef;

  public TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(@NotNull Moshi moshi) {
    // delay gets index 0; any other key yields -1 and is skipped.
    this.options = JsonReader.Options.of("delay");
    this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "delay", "moshi.adapter(Time::clas…ava, emptySet(), \"delay\")");
  }

  @Override
  public Complete fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();
      Time delay = null;
      // Each cleared bit marks a defaulted constructor parameter that was read.
      int mask = -1;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            // An explicit null for delay fails here, unlike an absent key, which falls through to
            // the default.
            delay = timeAdapter.fromJson(reader);
            if (delay == null)
              throw Util.unexpectedNull("delay", "delay", reader);
            // delay is parameter 0, so clearing bit 0 changes -1 to -2.
            mask &= 0xFFFFFFFE;
            break;
          default:
        }
      }
      reader.endObject();
      Complete result;
      // -2 means delay was seen and is non-null, so the plain constructor applies.
      if (mask == -2) {
        result = new Complete(Objects.requireNonNull(delay));
      } else {
        // Missing defaults are filled in by the synthetic defaults constructor.
        Constructor<Complete> constructor = constructorRef;
        if (constructor == null) {
          // The looked-up signature is delay, the int mask and Moshi's marker type; if the lookup
          // fails, the exception reaches the caller through sneakyThrow.
          constructor = constructorRef = Complete.class.getDeclaredConstructor(Time.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
        }
        // delay is null and mask is -1 here, so the default delay is used.
        Complete newInstance = constructor.newInstance(delay, mask, null);
        result = newInstance;
      }
      return result;
    } catch (Throwable thrown) {
      // Checked exceptions from reflection or reading are rethrown without wrapping.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Complete value_) throws IOException {
    if (value_ == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    // delay is always written, so a round trip takes the direct constructor path.
    writer.beginObject();
    writer.name("delay");
    timeAdapter.toJson(writer, value_.delay);
    writer.endObject();
  }

  @Override
  public String toString() {
    return StringConcat.build(73, "GeneratedJsonAdapter(TriggerTime.VideoRelative.PlaybackPosition.Complete)",
        "StringBuilder(capacity).…builderAction).toString()");
  }

  // Rethrows checked reflection exceptions unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
