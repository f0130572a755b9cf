/*
 * Converts VideoRelative trigger times to and from JSON objects with the keys videoTag, position
 * and id. fromJson requires videoTag and position and passes both straight to the two-argument
 * constructor, so it needs no mask, reflective constructor or exception rethrowing. id may then
 * override the value the constructor set. toJson writes the three keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class TriggerTime_VideoRelativeJsonAdapter extends JsonAdapter<VideoRelative> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<VideoRelative.PlaybackPosition> positionAdapter;

  public TriggerTime_VideoRelativeJsonAdapter(@NotNull Moshi moshi) {
    // The order here must match the case indices 0 to 2 in fromJson.
    this.options = JsonReader.Options.of("videoTag", "position", "id");
    // This string adapter reads and writes both videoTag and id.
    this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "videoTag", "moshi.adapter(String::cl…ySet(),\n      \"videoTag\")");
    this.positionAdapter = MoshiAdapters.adapter(moshi, VideoRelative.PlaybackPosition.class, "position", "moshi.adapter(TriggerTim…, emptySet(), \"position\")");
  }

  @Override
  public VideoRelative fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    String videoTag = null;
    VideoRelative.PlaybackPosition position = null;
    String id2 = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // An unknown key is left unconsumed by selectName, so its name and value are skipped
        // explicitly.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          // A JSON null is rejected immediately; a later duplicate key replaces an earlier value.
          videoTag = stringAdapter.fromJson(reader);
          if (videoTag == null)
            throw Util.unexpectedNull("videoTag", "videoTag", reader);
          break;
        case 1:
          position = positionAdapter.fromJson(reader);
          if (position == null)
            throw Util.unexpectedNull("position", "position", reader);
          break;
        case 2:
          id2 = stringAdapter.fromJson(reader);
          if (id2 == null)
            throw Util.unexpectedNull("id", "id", reader);
          break;
        default:
      }
    }
    reader.endObject();
    // Keys may arrive in any order, so a missing required key can only be reported once the whole
    // object has been read.
    if (videoTag == null)
      throw Util.missingProperty("videoTag", "videoTag", reader);
    if (position == null)
      throw Util.missingProperty("position", "position", reader);
    VideoRelative result = new VideoRelative(videoTag, position);
    // When id is absent, the object's own id is kept and written back unchanged.
    if (id2 == null)
      id2 = result.id;
    result.id = id2;
    return result;
  }

  @Override
  public void toJson(JsonWriter writer, VideoRelative value_) throws IOException {
    if (value_ == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    // id is always written, so a round trip restores it through the branch above.
    writer.beginObject();
    writer.name("videoTag");
    stringAdapter.toJson(writer, value_.videoTag);
    writer.name("position");
    positionAdapter.toJson(writer, value_.position);
    writer.name("id");
    stringAdapter.toJson(writer, value_.id);
    writer.endObject();
  }

  @Override
  public String toString() {
    return StringConcat.build(47, "GeneratedJsonAdapter(TriggerTime.VideoRelative)",
        "StringBuilder(capacity).…builderAction).toString()");
  }
}
