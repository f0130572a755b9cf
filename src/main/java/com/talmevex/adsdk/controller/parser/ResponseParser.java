/*
 * Base parser for the server's JSON answers. The constructor fills `json`, `code` and `message`
 * once and never throws for bad input; the failure is carried in `code` instead. Subclasses read
 * these fields in their own constructors right after `super`. After a parse error `json` stays
 * null, which is why the getters check it.
 */
package com.talmevex.adsdk.controller.parser;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the server's answer: {"code": 0, "msg": "...", "logid": "...", "data": {...}}. Code 0 is
 * success; an answer that is no JSON fails with 902, one without a code with 903.
 */
public class ResponseParser {

    public static final int PARSE_ERROR = 902;
    public static final int NO_CODE = 903;

    protected JSONObject json;
    protected int code;
    protected String message = "";

    public ResponseParser(String response) {
        try {
            json = new JSONObject(response);
            // The key's presence is checked first, so a missing code gets its own message, "no
            // code".
            if (!json.has("code")) {
                code = NO_CODE;
                message = "no code";
                return;
            }
            // A code that is present but not a number, such as "abc", falls back to 903. org.json
            // coerces a numeric string, so "0" counts as success.
            code = json.optInt("code", NO_CODE);
            message = json.optString("msg", "");
        } catch (JSONException e) {
            code = PARSE_ERROR;
            // The exception text is added to the message, which tells this case apart from a
            // server message.
            message = "parse error: " + e.getMessage();
        }
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    @NonNull
    public String getLogId() {
        return json == null ? "" : json.optString("logid", "");
    }

    /**
     * The "data" object as a map; nested objects stay JSON.
     */
    @NonNull
    public Map<String, Object> getResponseData() {
        Map<String, Object> data = new HashMap<>();
        JSONObject object = json == null ? null : json.optJSONObject("data");
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are copied as-is: nested JSONObject or JSONArray, numbers and booleans as
                // their Java types, and a JSON null as `JSONObject.NULL`.
                data.put(key, object.opt(key));
            }
        }
        return data;
    }
}
