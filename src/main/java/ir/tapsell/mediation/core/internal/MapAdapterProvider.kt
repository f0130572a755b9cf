/*
 * Builds, on each call, a Moshi adapter for Map<String, V>, where V is the spec's valueType, using
 * the storage's shared Moshi instance.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

internal class MapAdapterProvider(
    private val storage: TapsellStorage,
    private val spec: PersistedMapSpec<*>
) : () -> JsonAdapter<Map<String, Any?>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): JsonAdapter<Map<String, Any?>> {
        val adapter = storage.moshi.adapter<Any>(

            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                spec.valueType
            )
        )
        // The cast is unchecked; the runtime value type comes only from spec.valueType.
        return adapter as JsonAdapter<Map<String, Any?>>
    }
}
