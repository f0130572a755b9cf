/*
 * The lazy runs ManifestMetaDataProvider on the first read of value, synchronized by default, and
 * keeps its result, which may be null.
 */
package ir.tapsell.mediation.core.internal

import android.os.Bundle
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper

/**
 * The app's manifest meta-data, read once on first use.
 */
internal class ApplicationMetadata(helper: ApplicationInfoHelper) {
    val applicationInfo: Lazy<Bundle?> = lazy { ManifestMetaDataProvider(helper)() as Bundle? }
}
