/*
 * Runs the SDK's one-time initialization. It walks TapsellInternals.TAPSELL_COMPONENTS in order
 * and loads each component's initializer class by reflection. A component runs only if every
 * dependency name is already in initializedComponents, and its subComponents are then processed
 * depth-first. If a CoreComponent is available after the walk, InitCompletionAction is handed to
 * cpuExecutor. A lock-guarded flag lets only the first call proceed, and the shared map is cleared
 * once the walk ends.
 */
package ir.tapsell.mediation.core.internal.init

import android.content.Context
import android.util.Log
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.InitCompletionAction
import ir.tapsell.mediation.core.internal.LogcatLogHandler
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

object Initializer {
    /**
     * The flag is set once under the lock and never reset. A failed or partial initialization is
     * therefore not retried by later calls.
     */
    @Volatile
    private var initialized = false

    /**
     * The lock covers only the check-and-set of the flag, not the initialization work itself.
     */
    private val lock = Object()

    /**
     * Initializers of the components that initialized successfully, keyed by component name.
     * Cleared once [initialize] finishes.
     */
    val initializedComponents = mutableMapOf<String, TapsellComponentInitializer>()

    /**
     * JvmStatic exposes this as a static method for Java callers.
     */
    @JvmStatic
    fun initialize(context: Context) {
        // The check-and-set is atomic. The second of two concurrent callers returns at once, even
        // while the first may still be initializing outside the lock.
        synchronized(lock) {
            if (initialized) {
                Log.i(LogTag.T_TAPSELL(), "Tapsell already initialized, skipping.")
                return
            }
            initialized = true
        }
        try {
            Log.i(LogTag.T_TAPSELL(), "Starting Tapsell initialization")
            initializeAll(context)

            // A null component here sends control to the warning branch, and no completion action
            // is scheduled.
            val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            if (coreComponent != null) {

                Tlog.debug(
                    LogTag.T_INIT,
                    "Tapsell pre initialization complete",
                    "Available Services" to TapsellInternals.componentsByName.keys.joinToString()
                )
                cpuExecutor(InitCompletionAction(coreComponent))

            } else {
                Tlog.warn(
                    LogTag.T_INIT,
                    "Initialization will not proceed since the core component is not available"
                )
            }
        } catch (e: Exception) {
            // Exceptions go to Tlog. A Logcat fallback line is written only when no
            // LogcatLogHandler is registered, so the error is not printed twice.
            Tlog.error(LogTag.T_INIT, e)
            if (Tlog.logHandlers.none { it is LogcatLogHandler }) {
                Log.e(LogTag.T_TAPSELL(), "Initializing Tapsell failed", e)
            }
        } catch (e: AssertionError) {
            Tlog.error(LogTag.T_INIT, e)
            if (Tlog.logHandlers.none { it is LogcatLogHandler }) {
                Log.e(LogTag.T_TAPSELL(), "Initializing Tapsell failed", e)
            }
        } finally {
            // Clearing here means the map only holds entries during one initializeAll walk.
            // Dependency checks depend on entries added earlier in that same walk.
            initializedComponents.clear()
        }
    }

    private fun initializeComponent(
        cData: ComponentDescriptor,
        context: Context
    ) {
        // A class that cannot be found yields null, and that component is treated as absent.
        val componentClass = try {
            Class.forName(cData.initializerClass)
        } catch (e: ClassNotFoundException) {
            null
        }

        if (componentClass != null) {
            // This finds the first dependency name without an entry in the map. For example, with
            // dependencies ["Core"] and Core already registered, it yields null and the component
            // runs.
            val unmetDependency = cData.dependencies.firstOrNull {
                !initializedComponents.containsKey(it)
            }
            if (unmetDependency == null) {
                val initializedInstance = try {
                    val componentInstance =
                        componentClass.newInstance() as TapsellComponentInitializer
                    componentInstance.initialize(context)
                    // The component is registered only after its initialize returns without
                    // throwing. Components that depend on a failed one then hit the
                    // unmet-dependency warning.
                    initializedComponents[cData.name] = componentInstance
                    componentInstance
                } catch (e: Exception) {
                    Tlog.error(LogTag.T_INIT, e)
                    if (Tlog.logHandlers.none { it is LogcatLogHandler }) {
                        Log.e(LogTag.T_TAPSELL(), "Could not initialize Tapsell", e)
                    }
                    null
                }

                // Subcomponents run right after their parent and before the next top-level
                // descriptor, so they can list the parent as a dependency. A failed parent yields
                // null, and its subcomponents are skipped.
                initializedInstance?.subComponents?.forEach { subCData ->
                    initializeComponent(
                        cData = subCData,
                        context = context
                    )
                }
            } else {
                Tlog.warn(
                    LogTag.T_INIT,
                    "Tapsell component ${cData.name} exists but cannot be initialized since it has $unmetDependency as a dependency"
                )
            }
        } else {
            // A missing class is reported only for the component named "Core". Other missing
            // components are skipped without any log.
            if (cData.name == "Core") {
                Tlog.error(
                    LogTag.T_INIT,
                    "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations"
                )
                if (Tlog.logHandlers.none { it is LogcatLogHandler }) {
                    Log.e(
                        LogTag.T_TAPSELL(),
                        "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations"
                    )
                }
            }
        }
    }

    /**
     * The list order matters: a dependency must appear earlier in the list, or as an earlier
     * subcomponent, to be satisfied.
     */
    private fun initializeAll(context: Context) {
        TapsellInternals.TAPSELL_COMPONENTS.forEach { cData ->
            initializeComponent(
                cData = cData,
                context = context
            )
        }
    }
}
