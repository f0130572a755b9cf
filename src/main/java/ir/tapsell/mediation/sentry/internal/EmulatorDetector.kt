/*
 * Reports an emulator when any single Build field matches an emulator marker, and every check is
 * case-sensitive.
 */
package ir.tapsell.mediation.sentry.internal

import android.os.Build

/** Tells an emulator from a device by the build's names. */
object EmulatorDetector {
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.PRODUCT.startsWith("sdk")
}
