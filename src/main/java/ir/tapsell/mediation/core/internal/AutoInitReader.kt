/*
 * Reports whether auto init is enabled, defaulting to true when the flag or the metadata is
 * absent.
 */
package ir.tapsell.mediation.core.internal

internal class AutoInitReader(private val metadata: ApplicationMetadata) : () -> Boolean {

    override fun invoke(): Boolean = metadata.applicationInfo.value?.getBoolean(
        "ir.tapsell.mediation.AUTO_INIT", true
    ) ?: true
}
