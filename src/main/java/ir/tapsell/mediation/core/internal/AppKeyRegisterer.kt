package ir.tapsell.mediation.core.internal

import javax.inject.Inject

/**
 * Gives the core initializer the app key that the manifest provides.
 */
internal class AppKeyRegisterer @Inject constructor(val appKeyProvider: ManifestConfig)
