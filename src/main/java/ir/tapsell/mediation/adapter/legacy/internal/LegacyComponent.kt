package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * The Legacy adapter's component, registered under the network's name once the initializer has
 * built it; the native tasks take its presence as the sign that the adapter was started.
 */
interface LegacyComponent : AdapterComponent

/**
 * The adapters themselves are kept in the holders, built from the components in
 * [LegacyDependencies].
 */
class LegacyComponentImpl : LegacyComponent
