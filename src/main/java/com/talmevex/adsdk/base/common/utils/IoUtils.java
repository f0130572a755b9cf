/*
 * Stream helpers. closeQuietly closes any Closeable and swallows checked exceptions.
 * readStreamToString drains an input stream into a String and closes the stream in every non-null
 * case, so callers must not reuse it afterwards.
 */
package com.talmevex.adsdk.base.common.utils;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable)  {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
    @NonNull
    public static String readStreamToString(InputStream inputStream) {
        try {
            if (inputStream == null) {
                return "";
            } else {
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // Reads in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        int bytesRead = inputStream.read(buffer);
                        if (bytesRead == -1)
                            break;
                        byteArrayOutputStream.write(buffer, 0, bytesRead);
                    }
                    String response = byteArrayOutputStream.toString();
                    return response;
                } catch (IOException ignored) {
                } finally {
                    closeQuietly(inputStream);
                    if (byteArrayOutputStream != null) {
                        closeQuietly(byteArrayOutputStream);
                    }
                }
                return "";
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
    }
}
