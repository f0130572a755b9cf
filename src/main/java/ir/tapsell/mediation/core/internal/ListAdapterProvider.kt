/*
 * Builds, when invoked, a Moshi List adapter for the set's element type; as a function it can be
 * handed to lazy, which makes the adapter once, on first use.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

internal class ListAdapterProvider(
    private val storage: TapsellStorage,
    private val spec: JsonPersistedSet
) : () -> JsonAdapter<List<*>> {
    /**
     * Parameterizes List with spec.elementType so each element is decoded as that class.
     */
    override fun invoke(): JsonAdapter<List<*>> = storage.moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            spec.elementType
        )
    )
}
