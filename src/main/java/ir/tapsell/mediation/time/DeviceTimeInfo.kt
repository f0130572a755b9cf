package ir.tapsell.mediation.time

import com.squareup.moshi.JsonClass

/**
 * The device's view of time, sent with reports: the trusted and NTP times when known, the time
 * zone, and whether the user lets the device set its time and zone automatically.
 */
@JsonClass(generateAdapter = true)
data class DeviceTimeInfo(
    @JvmField val trustedTime: Long?,
    @JvmField val ntpTime: Long?,
    @JvmField val timezone: String,
    @JvmField val autoTime: Boolean,
    @JvmField val autoTimezone: Boolean,
)
