/*
 * Builds a fresh snapshot on every call, such as the default zone's id (for example Europe/Berlin)
 * and the clock's current times. The two automatic settings are read from the global settings,
 * where a missing value counts as 0 and so as off.
 */
package ir.tapsell.mediation.time

import android.content.Context
import android.provider.Settings
import ir.tapsell.mediation.clock.TapsellClock
import java.util.TimeZone
import javax.inject.Inject

/**
 * Gives the device's view of time now, for reports: the clock's trusted and NTP times (null until
 * known), the time zone and the device's automatic time settings.
 */
class DeviceTimeInfoProvider @Inject constructor(
    private val clock: TapsellClock,
    private val context: Context,
) {
    fun getDeviceTimeInfo() = DeviceTimeInfo(
        trustedTime = clock.currentTrustedTimeMs,
        ntpTime = clock.currentNtpTimeMs,
        timezone = TimeZone.getDefault().id,
        autoTime = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1,
        autoTimezone = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1,
    )
}
