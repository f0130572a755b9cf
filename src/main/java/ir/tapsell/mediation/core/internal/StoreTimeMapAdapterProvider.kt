/*
 * Builds, when invoked, the Moshi adapter for Map<String, Long>; TapsellStorage runs it once
 * through lazy, and PersistedMapSpec writes expiry times with it.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class StoreTimeMapAdapterProvider(
    private val storage: TapsellStorage
) : () -> JsonAdapter<Map<String, Long>> {
    /**
     * Uses the boxed Long class, because a generic Map cannot hold primitive long values.
     */
    override fun invoke() = storage.moshi.adapter<Map<String, Long>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Long::class.javaObjectType
        )
    )
}
