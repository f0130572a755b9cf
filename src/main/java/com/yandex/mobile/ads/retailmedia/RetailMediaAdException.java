/*
 * Checked exception that carries only a message describing why binding failed.
 */
package com.yandex.mobile.ads.retailmedia;

/** A retail media ad could not be bound. */
@RetailMediaApi
public class RetailMediaAdException extends Exception {
    public RetailMediaAdException(String message) {
        super(message);
    }
}
