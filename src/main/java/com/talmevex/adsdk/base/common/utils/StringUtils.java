/*
 * String helpers: empty and blank checks, a replace-all built on indexOf with optional
 * case-insensitivity, integer parsing with a -1 fallback, and UTF-8 URL encoding and decoding that
 * return the input if the charset is rejected. format uses Locale.ENGLISH so digits and separators
 * do not follow the device locale. The class also exposes a shared SecureRandom and an
 * email-address Pattern.
 */
package com.talmevex.adsdk.base.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.regex.Pattern;

public final class StringUtils {
    public static final SecureRandom random = new SecureRandom();
    /**
     * Matches a local part of 1 to 256 allowed characters, then "@", then a label of 1 to 65
     * characters starting with a letter or digit, then one or more dot-separated labels of 1 to 26
     * characters.
     */
    public static final Pattern emailPattern = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
    );
    /**
     * Returns "" when the input or search string is empty or the replacement is null; it does not
     * return the input unchanged in that case. Each pass finds the next match in the remaining
     * text, appends the text before it plus the replacement, and continues after the match. E.g.
     * ("aXbxc", "x", "-", true) gives "a-b-c".
     */
    public static String replaceAll(String string, String searchString, String replacement, boolean ignoreCase) {
        if (StringUtils.isEmpty(string) || StringUtils.isEmpty(searchString) || replacement == null) {
            return "";
        }

        StringBuilder modifiedString = new StringBuilder();

        int progress = string.length() - 1;
        while (true) {
            int foundIndex = StringUtils.isEmpty(string) || StringUtils.isEmpty(searchString) ? -1 : (ignoreCase ? string.toLowerCase().indexOf(searchString.toLowerCase()) : string.indexOf(searchString));
            if (foundIndex == -1) {
                modifiedString.append(string);
                return modifiedString.toString();
            }
            String parsedString = string.substring(0, foundIndex);
            modifiedString.append(parsedString);
            modifiedString.append(replacement);
            // progress stays fixed at the original length minus one. A match at or beyond that
            // index leaves "" as the rest, and the next pass ends the loop; e.g. "ab" with "b"
            // gives "a" + replacement.
            string = foundIndex < progress ? string.substring(foundIndex + searchString.length()) : "";
        }
    }

    public static boolean isBlank(String string) {
        if (StringUtils.isEmpty(string)) {
            return true;
        }
        // Removes all whitespace, so e.g. " \t\n" reduces to "" and counts as blank.
        string = string.replaceAll("\\s*", "");
        return StringUtils.isEmpty(string);
    }

    public static int parseIntOrDefault(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Throwable ignored) {
            // -1 is returned on any failure, so the input "-1" and invalid input give the same
            // result.
            return -1;
        }
    }

    public static String toLowerCaseSafe(String str) {
        // null and "" are returned as given; toLowerCase uses the default locale.
        return StringUtils.isEmpty(str) ? str : str.toLowerCase();
    }

    public static String urlEncode(String string) {
        try {
            return URLEncoder.encode(string, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.toString();
            return string;
        }
    }

    public static String urlDecode(String string) {
        try {
            return URLDecoder.decode(string, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.toString();
            return string;
        }
    }

    public static boolean isNotEmpty(CharSequence charSequence) {
        return !StringUtils.isEmpty(charSequence);
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static String format(String format, Object ... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
