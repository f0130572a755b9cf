/*
 * Moshi factory that wraps the regular adapter for primitive and boxed Double in a
 * NumberJsonAdapter. Returning null for other types lets Moshi try later factories.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class DoubleAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        if (type != Double::class.javaPrimitiveType && type != Double::class.javaObjectType) {
            return null
        }

        // nextAdapter skips this factory, so the lookup does not recurse back into it.
        val delegate: JsonAdapter<Any> = moshi.nextAdapter(this, type, annotations)
        return NumberJsonAdapter(delegate)
    }
}
