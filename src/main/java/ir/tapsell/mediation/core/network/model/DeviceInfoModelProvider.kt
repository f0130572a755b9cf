/*
 * Builds a DeviceInfoModel describing the OS, host app, hardware, screen and Google services
 * identifiers by reading the injected helpers on every call. The Android ID and advertising ID are
 * included only when PrivacySettingsProvider reports user consent at call time and are null
 * otherwise. Several fields are always sent as null.
 */
package ir.tapsell.mediation.core.network.model

import android.content.Context
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.PlatformKt.platform
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import javax.inject.Inject

/**
 * Suppresses Android lint's HardwareIds check, which concerns reading device identifiers such as
 * the Android ID used below.
 */
@Suppress("HardwareIds")
internal class DeviceInfoModelProvider @Inject constructor(
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceIdHelper: DeviceIdHelper,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val googleServicesHelper: GoogleServicesHelper,
    private val context: Context
) {
    /**
     * Consent is checked separately for each identifier, so a consent change between calls changes
     * the result. limitAdTrackingEnabled is sent whether or not consent is given. App set id and
     * scope are null when applicationSetInfo is null. getScreenSize is called once for the width
     * and again for the height.
     */
    fun getDeviceInfo() = DeviceInfoModel(
        deviceOs = "android",
        deviceOsVersion = deviceInfoHelper.getOSVersionCode(),
        developmentPlatform = platform().name,
        androidId = deviceIdHelper.androidId.takeIf { PrivacySettingsProvider.isUserConsentApproved() },
        deviceLanguage = deviceInfoHelper.getDeviceLanguage(),
        appSetId = googleServicesHelper.applicationSetInfo?.id,
        appSetScope = googleServicesHelper.applicationSetInfo?.scope,
        appVersionCode = applicationInfoHelper.getApplicationVersionCode(),
        appVersionName = applicationInfoHelper.getApplicationVersion(),
        packageName = context.applicationContext.packageName,
        deviceBrand = deviceInfoHelper.getDeviceBrand(),
        deviceModel = deviceInfoHelper.getDeviceModel(),
        advertisingId = googleServicesHelper.advertisingInfo?.id.takeIf { PrivacySettingsProvider.isUserConsentApproved() },
        limitAdTrackingEnabled = googleServicesHelper.advertisingInfo?.isLimitAdTrackingEnabled,
        deviceManufacturer = deviceInfoHelper.getDeviceManufacturer(),
        deviceBoard = deviceInfoHelper.getDeviceBoard(),
        deviceProduct = deviceInfoHelper.getDeviceProductName(),
        deviceDesignName = deviceInfoHelper.getDeviceDesignName(),
        deviceDisplayName = deviceInfoHelper.getDeviceDisplayName(),
        screenLayoutSize = deviceInfoHelper.getScreenLayoutSize(),
        screenWidth = deviceInfoHelper.getScreenSize().x,
        screenHeight = deviceInfoHelper.getScreenSize().y,
        screenDensity = deviceInfoHelper.getScreenDensity(),
        faceBookAttributionId = null,
        amazonFireAdvertisingId = null,
        amazonFireLimitAdTracking = null,
        bootloaderVersion = deviceInfoHelper.getBootloaderVersion(),
        cpuAbi = deviceInfoHelper.getCpuAbi(),
        imei = null,
        adjustId = null,
        gmsVersion = googleServicesHelper.mobileServiceInfo?.apkVersion,
    )
}
