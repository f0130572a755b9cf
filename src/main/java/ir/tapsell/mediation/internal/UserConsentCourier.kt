package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.CoreLifecycle

/**
 * Carries a consent change, or the check of a consent never given, to the consent manager once
 * the SDK (post-init) and the adapters (initialization gate) are ready.
 */
internal class UserConsentCourier(
    val consentManager: ConsentManager,
    val initializer: CoreLifecycle,
    val lifecycle: MediatorLifecycle,
)
