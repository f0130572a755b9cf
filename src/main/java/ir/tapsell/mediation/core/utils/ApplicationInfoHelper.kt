/*
 * Reads package-level facts through the Android PackageManager, defaulting to the host app's own
 * package when no name is given. Most lookups go through getPackageInfo, which picks the
 * flag-object or int-flag overload by API level and turns any failure into null. Callers therefore
 * see a missing or unreadable package as null or false rather than as an exception. The
 * install-status map and the installer check build on those same null results.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import javax.inject.Inject

internal class ApplicationInfoHelper @Inject constructor(private val context: Context) {
    fun getApplicationVersion(
        packageName: String = context.packageName
    ): String? {
        return getPackageInfo(packageName)
            ?.versionName
    }

    fun getApplicationVersionCode(
        packageName: String = context.packageName
    ): Long? {
        return getPackageInfo(packageName)
            ?.run {
                // longVersionCode exists only from API 28, so on older runtimes the call throws
                // NoSuchMethodError and the int versionCode is widened instead.
                try {
                    longVersionCode
                } catch (error: NoSuchMethodError) {
                    versionCode.toLong()
                }
            }
    }

    fun getManifestMetaData(
        packageName: String? = null
    ): Bundle? {
        val packageManager = context.packageManager
        return try {
            // API 33 added the ApplicationInfoFlags overload, while older levels take int flags;
            // GET_META_DATA is required, otherwise metaData comes back null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager?.getApplicationInfo(
                    packageName ?: context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )?.metaData
            } else {
                packageManager?.getApplicationInfo(
                    packageName ?: context.packageName, PackageManager.GET_META_DATA
                )?.metaData
            }
        } catch (ignore: PackageManager.NameNotFoundException) {
            // An unknown package gives null, the same result as an app that declares no meta-data.
            null
        }
    }

    fun isAppInstalledFromGooglePlay(packageName: String = context.packageName): Boolean {
        // True only when the reported installer equals this store package; a null installer or a
        // failed lookup gives false.
        return getInstallerPackageName(packageName) == "com.android.vending"
    }

    fun getAppsInstallationStatus(): Map<String, Boolean> {
        return buildMap {
            listOf(
                "com.android.vending",
                "com.farsitel.bazaar",
                "ir.mservices.market",
                "ir.divar",
                "cab.snapp.passenger",
                "com.dotin.wepod"
            ).forEach {
                // Presence is inferred from getPackageInfo returning non-null; on Android 11 and
                // later, package visibility rules may hide packages the manifest does not declare,
                // so they read as false.
                val isAppInstalled = getPackageInfo(it) != null
                put(it, isAppInstalled)
            }
        }
    }

    fun getApplicationMinSDKVersion(packageName: String = context.packageName): Int? {
        return getPackageInfo(packageName)
            ?.applicationInfo
            ?.minSdkVersion
    }

    fun getApplicationTargetSDKVersion(packageName: String = context.packageName): Int? {
        return getPackageInfo(packageName)
            ?.applicationInfo
            ?.targetSdkVersion
    }

    fun getInstallerPackageName(packageName: String = context.packageName): String? {
        return try {
            val packageManager = context.packageManager
            // API 30 replaced getInstallerPackageName with getInstallSourceInfo; either may report
            // null, and any exception, such as an unknown package, also becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }
        } catch (_: Exception) {
            null
        }
    }

    fun getPackageInfo(packageName: String): PackageInfo? {
        return try {
            // Flags 0 request only the basic fields, which already include versionName, the
            // version codes and applicationInfo used by the methods above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(packageName, 0)
            }
        } catch (_: Throwable) {
            null
        }
    }
    fun label(): String {
        // Uses the application context's own info, so the label is always the host app's and takes
        // no package argument.
        val ai =  context.applicationContext.applicationInfo
        return ai.loadLabel(context.packageManager).toString()
    }

    fun packagee(): String {
        // Gives the host app's package name, the same value the other methods use as their
        // default.
        return context.applicationContext.packageName
    }


}
