/*
 * Gives Moshi a null-safe ColorJsonAdapter for Color.Jsonized and returns null for every other
 * type, so Moshi tries its other factories.
 */
package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class ColorAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: Set<Annotation?>,
        moshi: Moshi
    ): JsonAdapter<*>? = when (type) {
        Color.Jsonized::class.java -> ColorJsonAdapter().nullSafe()
        else -> null
    }
}
