/*
 * Reads the mediation key from the application's manifest metadata and sorts it by format. A
 * hyphenated hex UUID becomes an AppId, and a string of exactly 70 lowercase letters from a to t
 * becomes a SecretKey. Missing or malformed keys are logged and reported, and the result is null.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import errors.ErrorReporter

internal class AppKeyResolver(private val metadata: ApplicationMetadata) : () -> MediationAppKey? {
    override fun invoke(): MediationAppKey? {
        // Absent metadata gives null here, the same as a missing key entry.
        val appKey = metadata.applicationInfo.value?.getString("ir.tapsell.mediation.APPLICATION_KEY")

        if (appKey == null) {
            Tlog.warn(LogTag.T_TAPSELL, "Unable to find mediation app key in application manifest")
            ErrorReporter.report("Unable to find mediation app key in application manifest")
            return null
        }

        // Both patterns are anchored, so the whole key must match;
        // 123e4567-e89b-12d3-a456-426614174000 matches, with hex in either case.
        val uuidPattern = "^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$"
        val shortAppKey = "^[a-t]{70}$"

        // A blank key matches neither pattern and is reported as invalid
        return when {
            // No string can match both patterns, since only the UUID one contains hyphens.
            appKey.matches(uuidPattern.toRegex()) ->
                AppId(appKey)

            appKey.matches(shortAppKey.toRegex()) ->
                SecretKey(appKey)


            else -> {
                Tlog.warn(LogTag.T_TAPSELL, "Invalid mediation app key provided in application manifest")
                ErrorReporter.report("Invalid mediation app key provided in application manifest")
                null
            }
        }
    }
}
