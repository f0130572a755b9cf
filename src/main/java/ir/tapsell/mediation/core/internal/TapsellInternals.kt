/*
 * Holds process-wide registries of module components, keyed both by class and by name, plus the
 * resolved mediation app key. registerComponent fills both maps, and getComponent and
 * getComponentByName read them back, returning null when nothing is registered. TAPSELL_COMPONENTS
 * lists each known module with its initializer class name and the modules it depends on.
 * requireComponent turns a missing registration into a ComponentNotAvailableException.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

object TapsellInternals {

    const val SESSION = "Session"
    const val CLOCK = "Clock"
    const val SENTRY = "Sentry"
    const val CORE = "Core"
    const val MEDIATOR = "Mediator"

    /**
     * Core has no dependencies; Session and Mediator each need Core and Sentry, while Sentry and
     * Clock need only Core.
     */
    internal val TAPSELL_COMPONENTS = listOf(
        ComponentDescriptor(
            name = CORE,
            initializerClass = "ir.tapsell.mediation.core.CoreInitializer"
        ),
        ComponentDescriptor(
            name = SENTRY,
            initializerClass = "ir.tapsell.mediation.sentry.SentryInitializer",
            dependencies = listOf(CORE)
        ),
        ComponentDescriptor(
            name = CLOCK,
            initializerClass = "ir.tapsell.mediation.clock.ClockInitializer",
            dependencies = listOf(CORE)
        ),
        ComponentDescriptor(
            name = SESSION,
            initializerClass = "ir.tapsell.mediation.session.SessionInitializer",
            dependencies = listOf(CORE, SENTRY)
        ),
        ComponentDescriptor(
            name = MEDIATOR,
            initializerClass = "ir.tapsell.mediation.MediatorInitializer",
            dependencies = listOf(CORE, SENTRY)
        )
    )

    internal val components
        get() = _components

    fun <T : TapsellModuleComponent> getComponent(clazz: Class<T>): T? = components[clazz] as? T

    fun <T : TapsellModuleComponent> getComponentByName(name: String): T? = componentsByName[name] as? T

    fun registerComponent(
        name: String, clazz: Class<out TapsellModuleComponent>, component: TapsellModuleComponent
    ) {
        // Both maps are updated together, and registering again under the same class or name
        // replaces the earlier component.
        _components[clazz] = component
        componentsByName[name] = component
    }

    fun registerPlatform(platform: String) {
        PlatformKt.setPlatform(platform)
    }

    /**
     * The exception carries the name of the descriptor whose initializerClass equals the canonical
     * name of clazz; if none matches, it carries a fallback text naming clazz.
     */
    fun <T : TapsellModuleComponent> requireComponent(clazz: Class<T>) =
        getComponent(clazz) ?: throw ComponentNotAvailableException(
            TAPSELL_COMPONENTS
.firstOrNull { it.initializerClass == clazz.canonicalName }?.name
                ?: "Undetected component: $clazz"
        )

    private val _components = mutableMapOf<Class<out TapsellModuleComponent>, TapsellModuleComponent>()

    internal val componentsByName = mutableMapOf<String, TapsellModuleComponent>()

    /**
     * Reading this lateinit property before it is assigned throws, so appKeyValue checks
     * isInitialized first.
     */
    internal lateinit var mediationAppKey: MediationAppKey

    /** The app key as calls marked WithAppKey carry it, or null before it is known. */
    fun appKeyValue(): String? = if (!::mediationAppKey.isInitialized) null else when (val key = mediationAppKey) {
        is AppId -> key.id
        is SecretKey -> key.secret
        else -> null
    }
}

