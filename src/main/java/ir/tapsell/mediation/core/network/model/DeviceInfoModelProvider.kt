package ir.tapsell.mediation.core.network.model

import android.content.Context
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import ir.tapsell.mediation.di.javax.inject.Inject

/**
 * Reading the Android ID triggers the HardwareIds lint warning, which this suppresses.
 */
@Suppress("HardwareIds")
class DeviceInfoModelProvider @Inject constructor(
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceIdHelper: DeviceIdHelper,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val googleServicesHelper: GoogleServicesHelper,
    private val context: Context
) {
    /**
     * Builds a fresh snapshot on every call. Both device identifiers are read against the current
     * consent flag, so a consent change applies to the next call. Without consent, androidId and
     * advertisingId are null, but the limit-ad-tracking flag is still sent.
     */
    fun getDeviceInfo() = DeviceInfoModel(
        platform = "android",
        osVersion = deviceInfoHelper.getOSVersionCode(),
        platformVersion = platform().name,
        androidId = deviceIdHelper.androidId.takeIf { PrivacySettingsProvider.isUserConsentApproved },
        deviceLanguage = deviceInfoHelper.deviceLanguage,
        appSetId = googleServicesHelper.applicationSetInfo?.id,
        appSetIdScope = googleServicesHelper.applicationSetInfo?.scope,
        appVersionCode = applicationInfoHelper.getApplicationVersionCode(),
        appVersionName = applicationInfoHelper.getApplicationVersion(),
        packageName = context.applicationContext.packageName,
        brand = deviceInfoHelper.deviceBrand,
        model = deviceInfoHelper.deviceModel,
        advertisingId = googleServicesHelper.advertisingInfo?.id.takeIf { PrivacySettingsProvider.isUserConsentApproved },
        advertisingIdTracking = googleServicesHelper.advertisingInfo?.isLimitAdTrackingEnabled,
        manufacturer = deviceInfoHelper.deviceManufacturer,
        board = deviceInfoHelper.deviceBoard,
        product = deviceInfoHelper.deviceProductName,
        design = deviceInfoHelper.deviceDesignName,
        displayName = deviceInfoHelper.deviceDisplayName,
        sizeLayout = deviceInfoHelper.screenLayoutSize,
        screenWidth = deviceInfoHelper.screenSize.x,
        screenHeight = deviceInfoHelper.screenSize.y,
        screenDensity = deviceInfoHelper.screenDensity,
        screenDpi = null, // FIXME find screen dpi
        localIpAddress = null, // FIXME Where to get?
        publicIpAddress = null, // FIXME Where to get?
        bootloader = deviceInfoHelper.bootloaderVersion,
        abi = deviceInfoHelper.cpuAbi,
        deviceTimeZoneInSeconds = null,
        installedApps = null,
        googleMobileServicesVersion = googleServicesHelper.getMobileServiceInfo()?.version,
    )
}
