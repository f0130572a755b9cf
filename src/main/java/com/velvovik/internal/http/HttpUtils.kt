/*
 * Builds and sends OkHttp requests through the shared AdServices.httpClient and turns responses
 * into text. The builder extensions add a User-Agent from AdServices.device, a JSON POST body that
 * can be gzip-compressed, and the common language, charset and cache headers before running the
 * call. executeRequest and enqueueRequest call build(), so headers and body must be set on the
 * builder before either one. readBody logs status and timing when debug level 2 is on, and
 * inflates gzip-encoded bodies itself.
 */
package com.velvovik.internal.http

import com.velvovik.internal.logError
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import okhttp3.CacheControl
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object HttpUtils {

    fun Request.Builder.withUserAgent(): Request.Builder {
        // When the device reports no user agent, no header is added and the builder comes back
        // unchanged.
        AdServices.device.userAgent?.let { userAgent ->
            header("User-Agent", userAgent)
        }
        return this
    }

    @Throws(IOException::class)
    fun Request.Builder.executeRequest(logUnit: DebugUnit): Response {
        header("Accept-Language", "en-US")
        header("Accept-Charset", "UTF-8")
        // FORCE_NETWORK tells OkHttp to skip its response cache, so every call goes to the server.
        cacheControl(CacheControl.FORCE_NETWORK)
        val request = build()
        if (MediationAdFactory.isDevLogsEnabled) {
            logUnit.debug("(D) Request: ${request.url}", 2)
        }
        // execute() blocks the calling thread until the response arrives and throws IOException on
        // a network failure.
        return AdServices.httpClient.newCall(request).execute()
    }

    fun Request.Builder.postJson(json: String, gzip: Boolean) {
        var body = json.toByteArray(Charsets.UTF_8)
        if (gzip) {
            try {
                // If compression throws, the error is logged and the plain UTF-8 bytes are sent
                // with no Content-Encoding header, so the header always matches the body.
                body = body.compress()
                header("Content-Encoding", "gzip")
            } catch (e: Throwable) {
                logError(e, StringBuilder("GZip body "), AdServices, 6)
            }
        }
        header("Content-Type", "application/json; charset=utf-8")
        header("Accept", "application/json")
        // A null media type gives the body no Content-Type of its own, so the header set above is
        // the one sent.
        post(RequestBody.create(null, body))
    }

    fun Request.Builder.enqueueRequest(callback: Callback, logUnit: DebugUnit) {
        header("Accept-Language", "en-US")
        header("Accept-Charset", "UTF-8")
        cacheControl(CacheControl.FORCE_NETWORK)
        val request = build()
        if (MediationAdFactory.isDevLogsEnabled) {
            logUnit.debug("(D) Request: ${request.url}", 2)
        }
        // enqueue returns at once, and OkHttp later reports success or failure to the callback on
        // its own threads.
        AdServices.httpClient.newCall(request).enqueue(callback)
    }

    @Throws(IOException::class)
    fun Response.readBody(): String? {
        if (AdServices.isDebugLogEnabled(2)) {
            // sentRequestAtMillis is when OkHttp sent the request, so timeMs counts the wait for
            // the response.
            val timeMs = System.currentTimeMillis() - sentRequestAtMillis
            AdServices.debug(
                "Http response ${code} from ${request.url.host} [${timeMs} ms]", 2
            )
        }

        val body = body ?: return null
        // Only a response that still declares gzip is inflated here; any other body is decoded
        // directly by string().
        if (header("content-encoding") == "gzip") {
            var bytes = body.bytes()

            // Magic number of GZipStream to verify data
            if (bytes.size >= 2 && bytes[0] == 0x1F.toByte() && bytes[1] == 0x8B.toByte()) {
                // Bytes without the gzip header 0x1F 0x8B are decoded unchanged, so a wrong
                // Content-Encoding header does not make GZIPInputStream throw.
                ByteArrayOutputStream().use { output ->
                    GZIPInputStream(ByteArrayInputStream(bytes)).use { stream ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val read = stream.read(buffer)
                            // read returns -1 at end of stream, so the loop copies up to 1024
                            // bytes at a time until the data is used up.
                            if (read <= 0) break
                            output.write(buffer, 0, read)
                        }
                        bytes = output.toByteArray()
                    }
                }
            }
            // The charset comes from the Content-Type and falls back to UTF-8 when the header is
            // missing or names no charset.
            return String(bytes, body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
        }
        return body.string()
    }
}

/** The bytes in gzip form. */
fun ByteArray.compress(): ByteArray =
    ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(this) } }.toByteArray()
