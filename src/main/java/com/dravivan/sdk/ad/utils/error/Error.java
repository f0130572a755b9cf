/*
 * Adds no state: the code and message go straight to ComponentError, so an Error passes wherever a
 * ComponentError is expected.
 */
package com.dravivan.sdk.ad.utils.error;

import com.vallania.sdk.flow.model.ComponentError;

/**
 * The error that the unit-id (string) overloads of the listeners receive: the same code and
 * message as the SDK's ComponentError.
 */
public class Error extends ComponentError {
    public Error(int errorCode, String message) {
        super(errorCode, message);
    }
}
