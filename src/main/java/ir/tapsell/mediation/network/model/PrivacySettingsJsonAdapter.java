/*
 * Moshi adapter for PrivacySettings, reading and writing a JSON object with the keys
 * "userConsentStatus", "sdkConsentStatus" and "installationSource". The first two are required and
 * must not be null. installationSource is optional and stays null when its key is absent or holds
 * JSON null. Unknown keys are skipped, and writing always produces all three keys in this fixed
 * order.
 */
package ir.tapsell.mediation.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.core.gdpr.UserConsentStatus;
import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.internal.MoshiAdapters;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class PrivacySettingsJsonAdapter extends JsonAdapter<PrivacySettings> {
    @NotNull
    public final JsonReader.Options nameOptions;

    @NotNull
    public final JsonAdapter<UserConsentStatus> userConsentStatusAdapter;

    @NotNull
    public final JsonAdapter<Boolean> sdkConsentStatusAdapter;

    @NotNull
    public final JsonAdapter<String> installationSourceAdapter;

    public PrivacySettingsJsonAdapter(@NotNull Moshi moshi) {
        // Option indices 0, 1 and 2 match the switch cases below; -1 stands for any name not in
        // this list.
        JsonReader.Options options = JsonReader.Options.of("userConsentStatus", "sdkConsentStatus", "installationSource");
        this.nameOptions = options;

        this.userConsentStatusAdapter = MoshiAdapters.adapter(moshi, UserConsentStatus.class, "userConsentStatus",
                "moshi.adapter(UserConsen\u2026t(), \"userConsentStatus\")");

        // The adapter is requested for the primitive boolean type. The value it reads is held as a
        // Boolean below, so that null can mean the key was never seen.
        this.sdkConsentStatusAdapter = MoshiAdapters.adapter(moshi, boolean.class, "sdkConsentStatus",
                "moshi.adapter(Boolean::c\u2026      \"sdkConsentStatus\")");

        this.installationSourceAdapter = MoshiAdapters.adapter(moshi, String.class, "installationSource",
                "moshi.adapter(String::cl\u2026(), \"installationSource\")");
    }

    @Override
    @NotNull
    public final PrivacySettings fromJson(@NotNull JsonReader reader) throws IOException {
        reader.beginObject();
        UserConsentStatus userConsentStatus = null;
        Boolean sdkConsentStatus = null;
        String installationSource = null;
        while (reader.hasNext()) {
            switch (reader.selectName(nameOptions)) {
                case 0:
                    userConsentStatus = userConsentStatusAdapter.fromJson(reader);
                    if (userConsentStatus == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("userConsentStatus", "userConsentStatus", reader);
                        throw unexpectedNull;
                    }
                    break;
                case 1:
                    sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader);
                    // An explicit null for a required property fails at once, and the error names
                    // both the property and its JSON key.
                    if (sdkConsentStatus == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("sdkConsentStatus", "sdkConsentStatus", reader);
                        throw unexpectedNull;
                    }
                    break;
                case 2:
                    // There is no null check here. A JSON null and an absent key both leave
                    // installationSource as null.
                    installationSource = installationSourceAdapter.fromJson(reader);
                    break;
                case -1:
                    // Skipping both the name and the value leaves the reader positioned at the
                    // next name.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // The required properties are checked in declaration order. If both are missing, the error
        // reports only userConsentStatus.
        if (userConsentStatus == null) {
            JsonDataException missingProperty = Util.missingProperty("userConsentStatus", "userConsentStatus", reader);
            throw missingProperty;
        } else if (sdkConsentStatus == null) {
            JsonDataException missingProperty = Util.missingProperty("sdkConsentStatus", "sdkConsentStatus", reader);
            throw missingProperty;
        } else {
            // At this point both required values are non-null, and installationSource may still be
            // null.
            return new PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource);
        }
    }

    @Override
    public final void toJson(@NotNull JsonWriter jsonWriter, PrivacySettings privacySettings) throws IOException {
        // A null value is refused. The adapter must be wrapped with nullSafe() to write nullable
        // values.
        if (privacySettings == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("userConsentStatus");
        userConsentStatusAdapter.toJson(jsonWriter, privacySettings.userConsentStatus);
        jsonWriter.name("sdkConsentStatus");
        sdkConsentStatusAdapter.toJson(jsonWriter, privacySettings.sdkConsentStatus);
        jsonWriter.name("installationSource");
        installationSourceAdapter.toJson(jsonWriter, privacySettings.installationSource);
        jsonWriter.endObject();
    }

    @Override
    @NotNull
    public final String toString() {
        return StringBuilders.build(37, "GeneratedJsonAdapter(PrivacySettings)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
