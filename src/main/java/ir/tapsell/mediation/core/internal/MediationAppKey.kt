package ir.tapsell.mediation.core.internal

/**
 * The key that the app gives in its manifest: an [AppId] (a UUID) or a legacy [SecretKey].
 */
interface MediationAppKey
