/*
 * Parses a campaign answer. On success it turns each object in "data"."ads" into a `CampaignAd`
 * and stores the list through `CampaignAd.store`, so a later lookup with the same log id can find
 * them.
 */
package com.talmevex.adsdk.controller.parser;

import com.talmevex.adsdk.controller.campaign.CampaignAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The campaign answer: its "data" holds "ads", which are kept under the answer's log id for the
 * request to look up.
 */
public final class CampaignParser extends ResponseParser {

    public CampaignParser(String response) {
        super(response);
        // A failed answer stores nothing, so a lookup for its log id returns null.
        if (!isSuccess()) {
            return;
        }
        List<CampaignAd> ads = new ArrayList<>();
        JSONObject data = json.optJSONObject("data");
        JSONArray array = data == null ? null : data.optJSONArray("ads");
        // A missing "data" or "ads" yields an empty list. Entries that are not objects are
        // skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject ad = array.optJSONObject(i);
            if (ad != null) {
                ads.add(new CampaignAd(ad));
            }
        }
        // An empty list is stored too. A lookup on it finds no ad and returns null.
        CampaignAd.store(getLogId(), ads);
    }
}
