/*
 * Reads the advertising id cached in the app's files directory and returns it as an
 * AdvertisingIdInfo. Both the id and the limit-tracking flag are strings, and a missing or
 * unreadable file gives empty strings.
 */
package com.talmevex.adsdk.base.common.file;

import android.content.Context;

import com.talmevex.adsdk.base.common.AdvertisingIdInfo;
import com.talmevex.adsdk.base.common.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * The advertising id kept in the app's file "talmevex_adid": the id on the first line, the
 * limit-tracking flag on the second.
 */
public final class AdvertisingIdFile {
    public static AdvertisingIdInfo load(Context context) {
        if (context == null) {
            return AdvertisingIdInfo.EMPTY;
        }
        File file = new File(context.getFilesDir(), "talmevex_adid");
        if (!file.exists()) {
            return new AdvertisingIdInfo("", "");
        }
        try {
            // Splitting on "\n" and trimming each line also drops a trailing "\r". So a file
            // "abc\r\n1" gives id "abc" and flag "1", and a one-line file leaves the flag "".
            String[] lines = IoUtils.readStreamToString(new FileInputStream(file)).split("\n");
            return new AdvertisingIdInfo(lines[0].trim(), lines.length > 1 ? lines[1].trim() : "");
        } catch (Exception e) {
            return new AdvertisingIdInfo("", "");
        }
    }
}
