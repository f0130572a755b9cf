/*
 * Wraps another RequestBody and compresses its bytes as they are written, copying the inner body's
 * content type and one-shot flag. The compressed length is unknown, so contentLength reports -1.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.io.CloseableKt;

import java.io.IOException;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public final class GzipRequestBody extends RequestBody {
    public final RequestBody body;

    public GzipRequestBody(RequestBody body) {
        this.body = body;
    }

    // The compressed length is not known in advance
    @Override
    public final long contentLength() {
        return -1L;
    }

    @Override
    public final MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public final boolean isOneShot() {
        // Delegated because each writeTo replays the inner body, so the wrapper can be resent only
        // when the inner body can.
        return this.body.isOneShot();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        // GzipSink compresses into the outgoing sink; the gzip trailer is written only when this
        // buffer is closed, so both exit paths below close it.
        BufferedSink buffer = Okio.buffer(new GzipSink(sink));
        RequestBody requestBody = this.body;
        try {
            requestBody.writeTo(buffer);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // On failure the original throwable is rethrown after closeFinally, which adds any
            // close error to it as suppressed rather than replacing it.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(buffer, th);
            }
        }
        // Normal path: closing flushes the remaining compressed data and the gzip trailer.
        CloseableKt.closeFinally(buffer, null);
    }
}
