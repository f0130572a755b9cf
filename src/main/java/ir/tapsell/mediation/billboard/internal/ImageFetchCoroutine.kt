/*
 * Downloads an image with OkHttp and puts it into an ImageView, trying a GIF decode first and
 * using a plain bitmap otherwise. run records the call in the owner's activeCalls under its url
 * and waits for it through await. It then switches to the main dispatcher to call either the error
 * handler or a view setter with the success callback. The url entry is removed after either
 * outcome.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.BitmapFactory
import android.widget.ImageView

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.network.NoStandardHeaders

import java.io.ByteArrayInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Request

import pl.droidsonroids.gif.GifDrawable

internal class ImageFetchCoroutine(
    private val owner: OkHttpImageLoader,
    private val url: String,
    private val view: ImageView,
    private val successCallback: ImageViewResetAction,
    private val errorCallback: ImageDownloadFailureHandler
) {

    suspend fun run() {
        val request = Request.Builder()
            .url(url)
            .tag(NoStandardHeaders::class.java, NoStandardHeaders())
            .build()

        val call: Call = owner.client.newCall(request)
        // The map is keyed by url, so a second fetch of the same url replaces the first entry.
        owner.activeCalls[url] = call

        call.await().onFailure {
            Tlog.error(LogTag.T_UTILS, "Unable to fetch image from network.", it, "Url" to url)
            withContext(Dispatchers.Main) { ImageErrorCoroutine(errorCallback, it, null).invoke(this, null) }
        }.onSuccess { responseBody ->
            Tlog.trace(LogTag.T_UTILS, "Image loaded from network successfully.", "Url" to url)

            // bytes() reads the whole body into memory so that both decoders can use the same
            // array.
            val byteArray = responseBody.bytes()
            // Bytes that are not a GIF are decoded as a plain bitmap.
            kotlin.runCatching { GifDrawable(byteArray) }.getOrNull()?.let {
                withContext(Dispatchers.Main) { GifDrawableSetter(view, it, successCallback, null).invoke(this, null) }
            } ?: run {
                val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(byteArray))
                withContext(Dispatchers.Main) { BitmapSetter(view, bitmap, successCallback, null).invoke(this, null) }
            }
        }

        owner.activeCalls.remove(url)
    }
}
