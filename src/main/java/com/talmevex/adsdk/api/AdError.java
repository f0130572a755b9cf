/*
 * Pairs a numeric error code with a message and keeps a static table of known messages by code.
 * getMessage(int) looks a code up in that table. isServerErrorCode classifies a code by its range
 * alone, whether or not the table knows it.
 */
package com.talmevex.adsdk.api;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * An error code with its message. Codes 100 to 199 and 700 to 799 come from the server, 800 is
 * missing consent, 900 and 901 are transport errors, 2000 and up are the ad's own resources.
 */
public final class AdError {

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<Integer, String> messages = new HashMap<>();

    static {
        messages.put(100, "app not found");
        messages.put(101, "app disabled");
        messages.put(102, "app package mismatch");
        messages.put(700, "invalid request");
        messages.put(703, "ad not ready");
        messages.put(704, "placement not found");
        messages.put(705, "placement disabled");
        messages.put(706, "campaign api connection timeout");
        messages.put(708, "no fill");
        messages.put(709, "ad type does not match the placement");
        messages.put(714, "campaign request error");
        messages.put(718, "campaign not found");
        messages.put(800, "missing user consent");
        messages.put(2010, "resource clear");
    }

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The known message of a code, or "" for an unknown one.
     */
    @NonNull
    public static String getMessage(int code) {
        String message = messages.get(code);
        // An unknown code such as 900 yields "" rather than null.
        return message == null ? "" : message;
    }

    public static boolean isServerErrorCode(int code) {
        // The ranges are half-open: 708 and 199 count as server codes, while 200, 800 and 900 do
        // not.
        return (code >= 100 && code < 200) || (code >= 700 && code < 800);
    }

    @NonNull
    @Override
    public String toString() {
        return "AdError{" + code + ", " + message + "}";
    }
}
