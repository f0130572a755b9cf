/*
 * Loosely converts JSON-style values to Integer.
 */
package com.talmevex.adsdk.base.common.utils;

public final class Converters {
    /**
     * A number, or a string holding an integer, as an Integer; anything else gives null.
     */
    public static Integer writeInt(Object value) {
        if (value instanceof Number) {
            // intValue truncates, so 3.9 gives 3 and a long beyond int range wraps.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" fails to parse
                // and gives null.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
