/*
 * Opens a URL in another app through a chain of attempts. For bazaar-scheme links it first targets
 * one fixed package, then a rebuilt https page for the same app id, and finally any handler of the
 * original URI. An error is logged only when every attempt fails, and each attempt goes through
 * tryStart, which catches launch exceptions.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal object UrlLauncher {
    fun launchUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        if (uri.scheme == "bazaar") {
            // setPackage limits the intent to that one installed app. If that app is absent,
            // startActivity throws and tryStart returns false.
            if (tryStart(context, buildIntent(uri).setPackage("com.farsitel.bazaar"))) {
                return
            }
            // Falls back to the app's web page, keeping the remaining query parameters
            val httpUri = run {
                // Each parameter name maps to its first value, so a repeated key keeps only one
                // value.
                val params = uri.queryParameterNames
                    .associateWith { uri.getQueryParameter(it) }
                val apkId = params["id"]
                    ?.ifBlank { null }
                // Example: with id=abc&ref=x the https link has the path app/abc and the query
                // ref=x. A missing or blank id skips the web fallback.
                if (apkId != null) {
                    Uri.Builder()
                        .scheme("https")
                        .authority("cafebazaar.ir")
                        .appendPath("app")
                        .appendPath(apkId)
                        .apply {
                            (params - "id").forEach { (key, value) ->
                                appendQueryParameter(key, value)
                            }
                        }
                        .build()
                } else {
                    null
                }
            }
            if (httpUri != null && tryStart(context, buildIntent(httpUri))) {
                return
            }
        }
        // Non-bazaar URIs come straight here, while bazaar ones reach this point only after both
        // earlier attempts have failed.
        if (tryStart(context, buildIntent(uri))) {
            return
        }
        Tlog.error(LogTag.T_BILLBOARD, "Unable to launch intent for url: $url")
    }

    fun tryStart(context: Context, intent: Intent): Boolean {
        return kotlin
            .runCatching {
                context.startActivity(intent)
                true
            }
            .onFailure {
                Tlog.error(LogTag.T_BILLBOARD, "Unable to launch intent for url ${intent.data}: $it")
            }
            .getOrDefault(false)
    }

    fun buildIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW, uri)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(
                Browser.EXTRA_HEADERS,
                Bundle().apply {
                    putString("Referer", "tapsell")
                    putString("Referrer", "tapsell")
                },
            )
    }
}
