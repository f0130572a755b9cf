/*
 * Moshi adapter for an event body with nine keys: platform, level, release, tags, message,
 * modules, contexts, extra and exception. Reading fills local variables key by key, skips unknown
 * keys, and then requires every key except message and exception, which may be null or absent.
 * Nested values go through adapters that the Moshi instance supplies for each model type. One
 * shared String adapter serves platform, level and release. Writing emits all nine keys in the
 * order above.
 */
package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import ir.tapsell.mediation.sentry.internal.MoshiAdapters;
import ir.tapsell.mediation.sentry.model.SentryEventModel.ContextModel;
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel;
import ir.tapsell.mediation.sentry.model.SentryEventModel.ModulesModel;
import ir.tapsell.mediation.sentry.model.SentryEventModel.TagsModel;

import java.io.IOException;
import java.util.Map;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import support.NullPointerMessageThrower;

public final class SentryEventModelJsonAdapter extends JsonAdapter<SentryEventModel> {
    @NotNull
    public final JsonAdapter stringAdapter;

    @NotNull
    public final JsonAdapter tagsAdapter;

    /**
     * A separate String adapter for message. Unlike the other string fields, fromJson accepts it
     * as null.
     */
    @NotNull
    public final JsonAdapter messageAdapter;

    @NotNull
    public final JsonAdapter modulesAdapter;

    @NotNull
    public final JsonAdapter contextsAdapter;

    /**
     * Handles extra as a Map from String keys to arbitrary values; nested values are whatever the
     * Moshi instance decodes for Object.
     */
    @NotNull
    public final JsonAdapter extraAdapter;

    /**
     * Adapter for exception, the other field that may stay null.
     */
    @NotNull
    public final JsonAdapter exceptionAdapter;

    @NotNull
    public final JsonReader.Options options;

    @NotNull
    public SentryEventModel fromJson(@NotNull JsonReader reader) throws IOException {
        // A null reader fails here with NullPointerException.
        reader.getClass();
        reader.beginObject();
        String platform = null;

        String level = null;

        String release = null;

        TagsModel tags = null;

        String message = null;

        ModulesModel modules = null;

        ContextModel contexts = null;

        Map extra = null;

        ExceptionModel exception = null;

        while (reader.hasNext()) {
            // Case numbers are positions in options, so they track the order of the names given to
            // Options.of in the constructor.
            switch(reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A key that is present with a null value throws at once, naming both the
                    // property and its JSON key.
                    String value = (String)this.stringAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("platform", "platform", reader);
                    }

                    platform = value;
                    break;
                case 1:
                    value = (String)this.stringAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("level", "level", reader);
                    }

                    level = value;
                    break;
                case 2:
                    value = (String)this.stringAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("release", "release", reader);
                    }

                    release = value;
                    break;
                case 3:
                    TagsModel tagsValue = (TagsModel)this.tagsAdapter.fromJson(reader);
                    if (tagsValue == null) {
                        throw Util.unexpectedNull("tags", "tags", reader);
                    }

                    tags = tagsValue;
                    break;
                case 4:
                    // No null check here, so an explicit null or a missing message leaves message
                    // null.
                    message = (String)this.messageAdapter.fromJson(reader);
                    break;
                case 5:
                    ModulesModel modulesValue = (ModulesModel)this.modulesAdapter.fromJson(reader);
                    if (modulesValue == null) {
                        throw Util.unexpectedNull("modules", "modules", reader);
                    }

                    modules = modulesValue;
                    break;
                case 6:
                    ContextModel contextsValue = (ContextModel)this.contextsAdapter.fromJson(reader);
                    if (contextsValue == null) {
                        throw Util.unexpectedNull("contexts", "contexts", reader);
                    }

                    contexts = contextsValue;
                    break;
                case 7:
                    Map extraValue = (Map)this.extraAdapter.fromJson(reader);
                    if (extraValue == null) {
                        throw Util.unexpectedNull("extra", "extra", reader);
                    }

                    extra = extraValue;
                    break;
                case 8:
                    // exception is also taken as read, so null stays null; as the last case it
                    // needs no break.
                    exception = (ExceptionModel)this.exceptionAdapter.fromJson(reader);
            }
        }

        reader.endObject();
        // Required keys are checked in declaration order, so a body lacking both level and extra
        // reports level first. A key sent as null fails earlier, inside the loop, with
        // unexpectedNull.
        if (platform == null) {
            throw Util.missingProperty("platform", "platform", reader);
        } else if (level == null) {
            throw Util.missingProperty("level", "level", reader);
        } else if (release == null) {
            throw Util.missingProperty("release", "release", reader);
        } else if (tags == null) {
            throw Util.missingProperty("tags", "tags", reader);
        } else if (modules == null) {
            throw Util.missingProperty("modules", "modules", reader);
        } else if (contexts == null) {
            throw Util.missingProperty("contexts", "contexts", reader);
        } else if (extra == null) {
            throw Util.missingProperty("extra", "extra", reader);
        } else {
            // message and exception are passed exactly as read, so either may be null.
            return new SentryEventModel(platform, level, release, tags, message, modules, contexts, extra, exception);
        }
    }

    public void toJson(@NotNull JsonWriter writer, @Nullable SentryEventModel value) throws IOException {
        writer.getClass();
        if (value == null) {
            // A null event is not written; it is handed to NullPointerMessageThrower.fail, whose
            // message suggests nullSafe.
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        writer.beginObject();
        writer.name("platform");
        this.stringAdapter.toJson(writer, value.platform);
        writer.name("level");
        this.stringAdapter.toJson(writer, value.level);
        writer.name("release");
        this.stringAdapter.toJson(writer, value.release);
        writer.name("tags");
        this.tagsAdapter.toJson(writer, value.tags);
        // The message and exception keys are always emitted. Whether a null value is written out
        // or dropped depends on their adapters and on the writer's serializeNulls setting.
        writer.name("message");
        this.messageAdapter.toJson(writer, value.message);
        writer.name("modules");
        this.modulesAdapter.toJson(writer, value.modules);
        writer.name("contexts");
        this.contextsAdapter.toJson(writer, value.contexts);
        writer.name("extra");
        this.extraAdapter.toJson(writer, value.extra);
        writer.name("exception");
        this.exceptionAdapter.toJson(writer, value.exception);
        writer.endObject();
    }

    @NotNull
    public String toString() {
        return "GeneratedJsonAdapter(SentryEventModel)";
    }

    public SentryEventModelJsonAdapter(@NotNull Moshi moshi) {
        super();
        moshi.getClass();
        // Changing this list means changing the case labels in fromJson, since each name's index
        // is its case number.
        JsonReader.Options options = JsonReader.Options.of("platform", "level", "release", "tags", "message", "modules", "contexts", "extra", "exception");
        options.getClass();
        this.options = options;
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "platform", "moshi.adapter(String::cl\u2026ySet(),\n      \"platform\")");
        this.tagsAdapter = MoshiAdapters.adapter(moshi, SentryEventModel.TagsModel.class, "tags", "moshi.adapter(SentryEven\u2026java, emptySet(), \"tags\")");
        this.messageAdapter = MoshiAdapters.adapter(moshi, String.class, "message", "moshi.adapter(String::cl\u2026   emptySet(), \"message\")");
        this.modulesAdapter = MoshiAdapters.adapter(moshi, SentryEventModel.ModulesModel.class, "modules", "moshi.adapter(SentryEven\u2026a, emptySet(), \"modules\")");
        this.contextsAdapter = MoshiAdapters.adapter(moshi, SentryEventModel.ContextModel.class, "contexts", "moshi.adapter(SentryEven\u2026, emptySet(), \"contexts\")");
        // Built directly rather than through MoshiAdapters.adapter, because that helper takes a
        // Class and cannot express Map<String, Object>.
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class), SetsKt.emptySet(), "extra");
        this.extraAdapter = adapter;
        this.exceptionAdapter = MoshiAdapters.adapter(moshi, SentryEventModel.ExceptionModel.class, "exception", "moshi.adapter(SentryEven\u2026 emptySet(), \"exception\")");
    }
}
