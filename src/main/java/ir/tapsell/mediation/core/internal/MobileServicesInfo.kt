/*
 * Holds an APK version for mobile services, and that version can be null.
 */
package ir.tapsell.mediation.core.internal

internal data class MobileServicesInfo(val apkVersion: Long?)
