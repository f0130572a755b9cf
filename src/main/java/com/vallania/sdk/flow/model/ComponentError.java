/*
 * An immutable error value that pairs a numeric code with a message. The constants name the codes
 * the SDK reports, and toString joins the code and message for logs.
 */
package com.vallania.sdk.flow.model;

/**
 * An error of the SDK: a code and a message. The codes' first digit tells the stage: 1 init,
 * 2 load, 3 show.
 */
public class ComponentError {
    /**
     * Codes are compared by value only; the constructor accepts any int, whether or not it is one
     * of these.
     */
    public static final int INIT_INVALID_APP_KEY = 10100;
    public static final int INIT_NO_CONTEXT = 10101;
    public static final int INIT_FAILED = 10102;
    public static final int INIT_NETWORK_ERROR = 10108;
    public static final int LOAD_SERVER_ERROR = 20100;
    public static final int LOAD_NOT_INITIALIZED = 20101;
    public static final int LOAD_NO_FILL = 20105;
    public static final int LOAD_INVALID_UNIT_ID = 20107;
    public static final int LOAD_NETWORK_ERROR = 20108;
    public static final int SHOW_NOT_READY = 30101;
    public static final int SHOW_NOT_INITIALIZED = 30108;

    private final int errorCode;
    private final String message;

    public ComponentError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example, LOAD_NO_FILL with the message "no fill" prints as "20105 no fill"; a null
        // message prints as "null".
        return errorCode + " " + message;
    }
}
