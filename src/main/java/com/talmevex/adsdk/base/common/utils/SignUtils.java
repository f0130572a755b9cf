/*
 * Signs text by hashing its UTF-8 bytes with SHA-256 and returning the digest as 64 lowercase hex
 * characters.
 */
package com.talmevex.adsdk.base.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignUtils {
    /**
     * The request signature: the SHA-256 digest of the signed string, as lowercase hex.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(StringUtils.nullToEmpty(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff first turns a negative byte into 0 to 255, so -1 prints as
                // "ff" and 10 as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            return "";
        }
    }
}
