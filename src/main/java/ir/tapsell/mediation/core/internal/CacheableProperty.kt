/*
 * A delegate that reads the dependency on every access and compares it with the dependency value
 * stored beside the cached result; only a fresh computation replaces that pair. It holds no lock,
 * so concurrent reads may each compute.
 */
package ir.tapsell.mediation.core.internal

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property whose value is computed from its dependencies and computed again only when they
 * change, as told by [isEqual].
 */
class CacheableProperty<S, T>(
    private val dependency: () -> S,
    private val block: (S) -> T,
    private val isEqual: (Any?, Any?) -> Any?,
) : ReadOnlyProperty<Any, T> {
    private var cached: Pair<S, T>? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val current = dependency()
        // Only a result exactly equal to true counts as a match; false, null or any other value
        // triggers a recomputation.
        cached?.let { (dependencyValue, value) ->
            if (isEqual(dependencyValue, current) == true) return value
        }
        // Example: dependency 5 with a doubling block stores (5, 10). Reading again with 5 returns
        // 10 without calling block, while reading with 6 computes and stores (6, 12).
        return block(current).also { cached = current to it }
    }
}
