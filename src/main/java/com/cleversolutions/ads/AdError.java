/*
 * Immutable pair of an int code and a message, with shared constants for common codes. When no
 * message is given, describe supplies the text for the code, so getMessage never returns null.
 */
package com.cleversolutions.ads;

import androidx.annotation.NonNull;

/**
 * An ad error: its code and a message. Errors built from a code alone take the message of that
 * code.
 */
public class AdError {
    public static final AdError NOT_READY = new AdError(1);
    public static final AdError NO_CONNECTION = new AdError(2);
    public static final AdError NO_FILL = new AdError(3);
    public static final AdError NOT_INITIALIZED = new AdError(5);
    public static final AdError EXPIRED = new AdError(6);

    private final int code;
    private final String message;

    public AdError(int code) {
        this(code, null);
    }

    public AdError(String message) {
        // A message-only error gets code 0, which describe maps to "Internal error" when the
        // message is also null.
        this(0, message);
    }

    public AdError(int code, String message) {
        this.code = code;
        // Example: new AdError(8) takes "Timeout", while new AdError(8, "late") keeps "late".
        this.message = message != null ? message : describe(code);
    }

    public final int getCode() {
        return code;
    }

    @NonNull
    public final String getMessage() {
        return message;
    }

    public static String describe(int code) {
        switch (code) {
            case 1: return "Ad not ready";
            case 2: return "No internet connection detected";
            case 3: return "No Fill";
            case 5: return "Manager not initialized yet";
            case 6: return "Ad expired";
            case 7: return "Adapter not integrated";
            case 8: return "Timeout";
            case 10: return "Invalid configuration";
            case 12: return "Another ad already showing";
            case 13: return "No activity in foreground";
            // Codes 0, 4, 9 and 11, and any value outside the listed ones, fall here.
            default: return "Internal error";
        }
    }

    @NonNull
    @Override
    public String toString() {
        // For example, NO_FILL prints AdError(3, No Fill).
        return "AdError(" + code + ", " + message + ")";
    }
}
