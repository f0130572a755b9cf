/*
 * Nothing is read at construction: each Lazy runs its reader over the app metadata on first access
 * and returns that same result afterwards.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import javax.inject.Inject

/**
 * What the app's manifest configures: automatic initialization and the mediation app key.
 */
internal class ManifestConfig @Inject constructor(helper: ApplicationInfoHelper) {
    private val metadata = ApplicationMetadata(helper)

    val autoInitEnabled: Lazy<Boolean> = lazy(AutoInitReader(metadata))

    val mediationAppKey: Lazy<MediationAppKey?> = lazy(AppKeyResolver(metadata))
}
