/*
 * Keeps the IAB TCF, US Privacy and GPP values in fields, one key per change event. resolveConsent
 * turns the GPP sections, or else the US Privacy string, into true, false or null. getPlatformName
 * turns a CMP SDK id into a readable name for logs.
 */
package com.velvovik.internal.consent;

import android.content.SharedPreferences;
import android.util.Base64;

import com.velvovik.internal.mediation.AdapterRegistry;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.DebugUnitKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Mirrors the IAB consent keys from SharedPreferences as they change, and has the started adapters
 * hear each change. cachedConsent holds the last non-null GPP result until the GPP string changes.
 */
public final class ConsentPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
    public String usPrivacyString;
    /**
     * This is null when the stored int is missing or negative.
     */
    public Boolean gdprApplies;
    public String tcString;
    public String gppString;
    public int[] gppSectionIds;
    public String purposeConsents;
    public String purposeLegitimateInterests;
    public int cmpSdkId;
    public int cmpSdkVersion;
    public int policyVersion;

    public Boolean cachedConsent;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Android passes a null key when the preferences are cleared (API 30 and later). The TCF
        // and US Privacy fields are reset here, while the GPP fields and cachedConsent keep their
        // values.
        if (key == null) {
            purposeConsents = null;
            purposeLegitimateInterests = null;
            tcString = null;
            usPrivacyString = null;

            policyVersion = 0;
            cmpSdkVersion = 0;
            cmpSdkId = 0;
            gdprApplies = null;
            AdapterRegistry.INSTANCE.postPrivacyChanged();
            return;
        }
        // Keys without the IAB prefix return before adapters are told. Every IAB key reaches
        // postPrivacyChanged, including keys that match no case below.
        if (!StringsKt.startsWith(key, "IAB", false)) return;

        switch (key) {
            case "IABTCF_TCString":
                tcString = sp.getString(key, null);
                logPreference(key, tcString);
                break;
            case "IABTCF_PolicyVersion":
                policyVersion = sp.getInt(key, 0);
                logPreference(key, policyVersion);
                break;
            case "IABTCF_CmpSdkVersion":
                cmpSdkVersion = sp.getInt(key, 0);
                logPreference(key, cmpSdkVersion);
                break;
            case "IABTCF_PurposeConsents":
                purposeConsents = sp.getString(key, null);
                logPreference(key, purposeConsents);
                break;
            case "IABTCF_PurposeLegitimateInterests":
                purposeLegitimateInterests = sp.getString(key, null);
                logPreference(key, purposeLegitimateInterests);
                break;
            case "IABTCF_gdprApplies":
                // -1 is the default for a missing key. Any negative value gives null, 1 gives
                // true, and any other non-negative value gives false.
                int bool = sp.getInt(key, -1);
                Boolean value = bool < 0 ? null : bool == 1;
                gdprApplies = value;
                logPreference(key, value);
                break;
            case "IABUSPrivacy_String":
                usPrivacyString = sp.getString(key, null);
                logPreference(key, usPrivacyString);
                break;
            case "IABTCF_CmpSdkID":
                cmpSdkId = sp.getInt(key, 0);
                logPreference(key, cmpSdkId);
                break;
            case "IABGPP_HDR_GppString":
                gppString = sp.getString(key, null);
                // A new GPP string makes the cached GPP answer stale, so the cache is cleared.
                cachedConsent = null;
                logPreference(key, gppString);
                break;
            case "IABGPP_GppSID":
                loadGppSectionIds(sp);
                break;
        }
        AdapterRegistry.INSTANCE.postPrivacyChanged();
    }

    /**
     * Parses ids separated by underscores: "7_8" gives {7, 8}, "7_x" gives {7}, and an empty
     * string gives an empty array. A missing key sets the field to null.
     */
    public void loadGppSectionIds(SharedPreferences sp) {
        int[] ids = null;
        String sIds = sp.getString("IABGPP_GppSID", null);
        if (sIds != null) {
            logPreference("IABGPP_GppSID", sIds);

            Iterable split = StringsKt.split(sIds, new char[]{'_'}, false, 0);
            if (split != null) {
                ArrayList<Integer> idsList = new ArrayList<>();
                for (Object s : split) {
                    Integer p1 = StringsKt.toIntOrNull((String) s);
                    if (p1 != null) {
                        idsList.add(p1);
                    }
                }
                ids = CollectionsKt.toIntArray(idsList);
            }
        }
        gppSectionIds = ids;
    }

    /**
     * Returns a cached GPP answer if there is one. Otherwise it scans the sections, caching and
     * returning the first one that decides. It then falls back to the US Privacy string. null
     * means unknown.
     */
    public Boolean resolveConsent() {
        Boolean consent = cachedConsent;
        if (consent == null) {
            final String gppString = this.gppString;
            final int[] sectionIds = this.gppSectionIds;
            // The GPP route needs a string, the section ids and the "DB" prefix. Otherwise consent
            // stays null and only the US Privacy check remains.
            if (gppString != null && sectionIds != null && StringsKt.startsWith(gppString, "DB", false)) {
                final List gppSections = StringsKt.split(gppString, new String[]{"~"}, false, 0);
                // Sections follow the header in the same order as the section ids
                for (int index = 0; index < sectionIds.length; index++) {
                    int id = sectionIds[index];
                    String section = (String) CollectionsKt.getOrNull(gppSections, index + 1);
                    if (section == null) continue;

                    int byteOffset;
                    // Each listed id chooses the bit offset to read; any other id skips its
                    // section. 7 uses 18, 11 and 18 use 14, and the rest listed use 12.
                    switch (id) {
                        case 7:
                            byteOffset = 18;
                            break;
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            byteOffset = 12;
                            break;
                        case 11:
                        case 18:
                            byteOffset = 14;
                            break;
                        default:
                            continue;
                    }
                    try {
                        // The section uses URL-safe Base64, so '-' and '_' are mapped to '+' and
                        // '/' before standard decoding. A decode error makes this section give
                        // null, and the loop moves on.
                        byte[] bytes = Base64.decode(StringsKt.replace(StringsKt.replace(section, '-', '+', false), '_', '/', false), Base64.NO_WRAP);

                        // Bits are numbered from the most significant bit of each byte. Offset 12
                        // gives byte 1, shift 3; offset 18 gives byte 2, shift 5. A byte past the
                        // end of the array counts as -1, that is, not set.
                        int sectionDataByte = byteOffset / 8;
                        int sectionDataShift = 7 - (byteOffset % 8);
                        // When the first bit is set, the answer is false, without looking at the
                        // next bit.
                        if (((sectionDataByte < bytes.length ? (bytes[sectionDataByte] >> sectionDataShift) & 0x1 : -1) == 1)) {
                            consent = false;
                        } else {
                            // The next bit is checked only when the first is clear: offset 13
                            // gives byte 1, shift 2. If it is set the answer is true; if not, this
                            // section does not decide.
                            int dot = byteOffset + 1;
                            int dotDataByte = dot / 8;
                            int dotDataShift = 7 - (dot % 8);
                            if (((dotDataByte < bytes.length ? (bytes[dotDataByte] >> dotDataShift) & 0x1 : -1) == 1)) {
                                consent = true;
                            } else {
                                consent = null;
                            }
                        }
                    } catch (Exception ignored) {
                        consent = null;
                    }
                    if (consent != null) {
                        cachedConsent = consent;
                        return consent;
                    }
                }
            }
            consent = null;
        }

        // Runs only when GPP gave no answer. Index 2 decides: "1-Y-" gives true, 'N' gives false,
        // and any other character, or a string shorter than 3, leaves null.
        if (consent == null && usPrivacyString != null) {
            Character usPrivacyData = StringsKt.getOrNull(usPrivacyString, 2);
            if (usPrivacyData != null) {
                if (usPrivacyData == 'Y') consent = true;
                else if (usPrivacyData == 'N') consent = false;
            }
        }

        return consent;
    }

    /**
     * Logs only while debug is enabled. The value is concatenated, so null prints as "null".
     */
    public static void logPreference(String key, Object value) {
        if (AdServices.isDebugEnabled()) {
            DebugUnitKt.debug(AdServices.debugUnit, "(D) " + key + ": " + value, 2);
        }
    }

    /**
     * Unlisted ids give "Unknown Id: " plus the number, so 4 gives "Unknown Id: 4". The hex cases
     * are 300, 303, 306, 309 and 318.
     */
    public static String getPlatformName(int platformId) {
        String name;
        switch (platformId) {
            case 10:
                name = "Quantcast Choices";
                break;
            case 28:
                name = "Onetrust / Cookiepro";
                break;
            case 31:
                name = "Consentmanager";
                break;
            case 76:
                name = "Sibbo";
                break;
            case 90:
                name = "Commanders Act";
                break;
            case 123:
                name = "Iubenda";
                break;
            case 171:
                name = "Viber Media";
                break;
            case 2:
                name = "SFBX";
                break;
            case 3:
                name = "Liveramp";
                break;
            case 21:
                name = "Traffective";
                break;
            case 35:
                name = "BurdaForward GmbH";
                break;
            case 0x12C:
                name = "Google UMP";
                break;
            case 0x12F:
                name = "Impala";
                break;
            case 0x132:
                name = "mobile.de";
                break;
            case 0x135:
                name = "Kleinanzeigen";
                break;
            case 0x13E:
                name = "Seven.One Entertainment";
                break;
            case 397:
                name = "Autoscout24";
                break;
            case 348:
                name = "Outfit7";
                break;
            case 6:
                name = "Sourcepoint Dialogue";
                break;
            case 5:
                name = "Usercentrics";
                break;
            case 7:
                name = "Didomi";
                break;
            default:
                name = "Unknown Id: " + platformId;
                break;
        }
        return name;
    }
}
