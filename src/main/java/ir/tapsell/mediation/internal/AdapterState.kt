package ir.tapsell.mediation.internal

/**
 * Whether an adapter can serve a request of one network and type; the reason is what a request
 * that cannot be served fails with.
 */
internal sealed class AdapterState(val reason: String)

/** The network has adapters, but none of the requested type. */
internal object AdapterNotFoundState : AdapterState("No adapter of the requested type was registered for the adNetwork")

/** The network's initialization failed with the given message. */
internal data class FailedAdapterState(val message: String) : AdapterState(message)

/** The network is enabled, but its adapter has not registered (not installed or not ready). */
internal object EnabledAdNetworkState : AdapterState("AdNetwork is enabled but its adapter is not available")

/** The network is not enabled for this app. */
internal object DisabledAdNetworkState : AdapterState("AdNetwork is not enabled")
