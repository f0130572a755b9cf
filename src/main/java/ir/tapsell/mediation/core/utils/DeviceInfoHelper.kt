/*
 * Gathers device and OS facts, mostly Build constants lowercased, plus the default locale's
 * language name and the JVM os.arch property. Screen density, layout size and orientation come
 * from the context's resources inside runCatching, so a failure there yields null. getScreenSize
 * reads the same metrics without that guard and returns width and height in pixels as a Point.
 * isRooted combines a build-tag test with probes of a fixed list of su binary and superuser app
 * paths.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import javax.inject.Inject
import java.io.File
import java.util.Locale

internal class DeviceInfoHelper @Inject constructor(private val context: Context) {
    fun getBootloaderVersion(): String? {
        return Build.BOOTLOADER?.lowercase()
    }

    fun getCpuAbi(): String? {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI; an empty array
        // yields null.
        return Build.SUPPORTED_ABIS?.getOrNull(0)?.lowercase()
    }

    fun getDeviceBoard(): String? {
        return Build.BOARD?.lowercase()
    }

    fun getDeviceBrand(): String? {
        return Build.BRAND?.lowercase()
    }

    fun getDeviceDesignName(): String? {
        return Build.DEVICE?.lowercase()
    }

    fun getDeviceDisplayName(): String? {
        return Build.DISPLAY?.lowercase()
    }

    fun getDeviceLanguage(): String? {
        // displayLanguage is the language name localized to the default locale, e.g. "English" for
        // en_US or "français" for fr_FR, not an ISO code.
        return Locale.getDefault().displayLanguage
    }

    fun getDeviceManufacturer(): String? {
        return Build.MANUFACTURER?.lowercase()
    }

    fun getDeviceModel(): String? {
        return Build.MODEL?.lowercase()
    }

    fun getDeviceProductName(): String? {
        return Build.PRODUCT?.lowercase()
    }

    fun getOSVersion(): String? {
        return Build.VERSION.RELEASE?.lowercase()
    }

    fun getOSVersionCode(): Int {
        return Build.VERSION.SDK_INT
    }

    fun getProcessorArchitecture(): String? {
        // The JVM os.arch property can differ in form from the ABI strings above, e.g. "aarch64"
        // versus "arm64-v8a".
        return System.getProperty("os.arch")
    }

    fun getScreenDensity(): Int? {
        return runCatching {
            context.resources.displayMetrics.densityDpi
        }.getOrNull()
    }

    fun getScreenLayoutSize(): Int? {
        return runCatching {
            // Masking keeps only the size bits of screenLayout, giving one of the
            // SCREENLAYOUT_SIZE_* values from SMALL to XLARGE, or UNDEFINED.
            val largestSize = Configuration.SCREENLAYOUT_SIZE_MASK
            context.resources.configuration.screenLayout and largestSize
        }.getOrNull()
    }

    fun getScreenOrientation(): String? {
        return runCatching {
            // Any value other than the two orientations, including undefined, maps to "unknown";
            // null arises only if reading the resources throws.
            when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "portrait"

                Configuration.ORIENTATION_LANDSCAPE -> "landscape"

                else -> "unknown"
            }
        }.getOrNull()
    }

    fun getScreenSize(): Point {
        return Point().also {
            val displayMetrics = context.resources.displayMetrics
            // Display metrics follow the current orientation, so width and height swap when the
            // device rotates.
            it.set(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }

    fun isRooted(): Boolean {
        // && binds tighter than ||, so this reads as (tags contain "test-keys") or any root path
        // exists; the null check keeps contains from running on missing tags.
        return Build.TAGS != null && Build.TAGS.contains("test-keys") || checkRootFiles()
    }

    private fun checkRootFiles(): Boolean {
        val paths = arrayOf(
            "/data/local/bin/su",
            "/data/local/su",
            "/data/local/xbin/su",
            "/sbin/su",
            "/su/bin",
            "/su/bin/su",
            "/system/app/SuperSU",
            "/system/app/SuperSU.apk",
            "/system/app/Superuser",
            "/system/app/Superuser.apk",
            "/system/bin/failsafe/su",
            "/system/bin/su",
            "/system/sd/xbin/su",
            "/system/xbin/daemonsu",
            "/system/xbin/su",
        )

        for (path in paths) {
            // A path that cannot be checked, e.g. because of a SecurityException, is skipped
            // instead of ending the scan; the first path that exists returns true.
            try {
                if (File(path).exists()) {
                    return true
                }
            } catch (ignore: Exception) {
                continue
            }
        }
        return false
    }
}
