/*
 * Reads and writes AdOptions.Native as a JSON object whose one key is autoPlay. When autoPlay is
 * present, fromJson calls the two-argument-free public constructor with the value it read. When it
 * is absent, fromJson looks up a constructor that also takes an int mask and a marker argument,
 * caches it in constructorRef, and passes it a mask that leaves the class to supply the default.
 */
package ir.tapsell.mediation.adnetwork;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.internal.MoshiAdapters;

import java.io.IOException;
import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;

public final class AdOptions_NativeJsonAdapter
  extends JsonAdapter {
  public final JsonReader.Options jsonOptions;

  public final JsonAdapter booleanAdapter;

  // Cached defaults constructor, used when some properties are absent from the JSON.
  public volatile Constructor constructorRef;

  public AdOptions_NativeJsonAdapter(@NotNull Moshi moshi) {
    jsonOptions = JsonReader.Options.of("autoPlay");
    booleanAdapter = MoshiAdapters.adapter(moshi, Boolean.TYPE, "autoPlay", "moshi.adapter(Boolean::c\u2026ySet(),\n      \"autoPlay\")");
  }

  @Override
  public final void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    AdOptions.Native nativeOptions = (AdOptions.Native) value;
    if (nativeOptions != null) {
      jsonWriter.beginObject();
      jsonWriter.name("autoPlay");
      // The primitive returned by the getter is boxed so the Boolean adapter can write it.
      booleanAdapter.toJson(jsonWriter, Boolean.valueOf(nativeOptions.getAutoPlay()));
      jsonWriter.endObject();
      return;
    }
    NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @NotNull
  @Override
  public final String toString() {
    // 38 is the length of the label string.
    return StringBuilders.build(38, "GeneratedJsonAdapter(AdOptions.Native)", "StringBuilder(capacity).\u2026builderAction).toString()");
  }

  @Override
  public final Object fromJson(JsonReader jsonReader) {
    try {
      Object obj = null;
      jsonReader.beginObject();
      // i stays -1 while autoPlay is absent and becomes -2 once it is read. The value chooses
      // which constructor builds the result and, in the reflective path, is passed as the int
      // mask.
      int i = -1;
      // FALSE only fills the boolean slot; when the key is absent it is passed alongside mask -1
      // rather than used as the value.
      Boolean bool = Boolean.FALSE;
      while (jsonReader.hasNext()) {
        switch (jsonReader.selectName(this.jsonOptions)) {
          case -1:
            jsonReader.skipName();
            jsonReader.skipValue();
            break;
          case 0:
            bool = (Boolean) this.booleanAdapter.fromJson(jsonReader);
            if (bool == null) {
              JsonDataException unexpectedNull = Util.unexpectedNull("autoPlay", "autoPlay", jsonReader);
              throw unexpectedNull;
            }
            i = -2;
            break;
        }
      }
      jsonReader.endObject();
      // -2 means autoPlay was read, so the plain constructor is enough and no reflection is
      // needed.
      if (i == -2) {
        return new AdOptions.Native(bool.booleanValue());
      }
      // The reflective lookup happens at most once per successful caching; two threads racing here
      // each find the same constructor and one write wins.
      Constructor it = this.constructorRef;
      if (it == null) {
        it = AdOptions.Native.class.getDeclaredConstructor(new Class[]{Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
        this.constructorRef = it;
      }
      // obj is still null here and fills the marker parameter; reflection errors such as
      // InvocationTargetException reach the caller through the catch unchanged.
      Object newInstance = it.newInstance(new Object[]{bool, Integer.valueOf(i), obj});
      return (AdOptions.Native) newInstance;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
