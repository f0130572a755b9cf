/*
 * Wraps the helper as a function that returns the manifest metadata, untyped, on each call.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.ApplicationInfoHelper

internal class ManifestMetaDataProvider(private val helper: ApplicationInfoHelper) : () -> Any? {
    override fun invoke(): Any? = helper.getManifestMetaData()
}
