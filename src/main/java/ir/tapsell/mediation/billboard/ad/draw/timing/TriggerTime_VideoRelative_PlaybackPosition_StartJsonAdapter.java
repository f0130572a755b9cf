/*
 * Converts the Start playback position, an object whose only key is delay, to and from JSON.
 * fromJson clears a mask bit when delay is read and then picks between the direct constructor and
 * a lazily cached defaults constructor. The defaults constructor fills in a default delay when the
 * key was missing. Unknown keys are skipped, and toJson writes delay on every call.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Start;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;
import ir.tapsell.mediation.core.utils.common.Time;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter extends JsonAdapter<Start> {
  public final JsonReader.Options options;

  public final JsonAdapter<Time> timeAdapter;

  /**
   * Set on the first read without delay and reused after that; concurrent first reads each find an
   * equivalent constructor.
   */
  public volatile Constructor<Start> constructorRef;

  public TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(@NotNull Moshi moshi) {
    // Only delay is recognised, at index 0; every other name is skipped.
    this.options = JsonReader.Options.of("delay");
    this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "delay", "moshi.adapter(Time::clas…ava, emptySet(), \"delay\")");
  }

  @Override
  public Start fromJson(JsonReader reader) throws IOException {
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
            // A present but null delay is an error, while a missing one is allowed.
            delay = timeAdapter.fromJson(reader);
            if (delay == null)
              throw Util.unexpectedNull("delay", "delay", reader);
            // Clearing bit 0 for parameter 0 gives -1 & 0xFFFFFFFE = -2.
            mask &= 0xFFFFFFFE;
            break;
          default:
        }
      }
      reader.endObject();
      Start result;
      // With mask -2, delay holds a checked non-null value, so no defaults are needed.
      if (mask == -2) {
        result = new Start(Objects.requireNonNull(delay));
      } else {
        // Missing defaults are filled in by the synthetic defaults constructor.
        Constructor<Start> constructor = constructorRef;
        if (constructor == null) {
          // The lookup uses the parameter list delay, int mask and the marker type.
          constructor = constructorRef = Start.class.getDeclaredConstructor(Time.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
        }
        // Passing a null delay with mask -1 makes the constructor substitute its default.
        Start newInstance = constructor.newInstance(delay, mask, null);
        result = newInstance;
      }
      return result;
    } catch (Throwable thrown) {
      // Errors from reading, lookup or construction leave with their original types.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Start value_) throws IOException {
    if (value_ == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    // Writing delay on every call means reading the output back never needs the defaults
    // constructor.
    writer.beginObject();
    writer.name("delay");
    timeAdapter.toJson(writer, value_.delay);
    writer.endObject();
  }

  @Override
  public String toString() {
    return StringConcat.build(70, "GeneratedJsonAdapter(TriggerTime.VideoRelative.PlaybackPosition.Start)",
        "StringBuilder(capacity).…builderAction).toString()");
  }

  // Rethrows checked reflection exceptions unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
