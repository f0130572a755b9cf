/*
 * Supplies device memory and screen details, and the memory figures are queried from
 * ActivityManager on the first read of memoryInfo and reused after that.
 */
package ir.tapsell.mediation.sentry.internal

import android.app.ActivityManager
import android.content.Context
import ir.tapsell.mediation.core.utils.DeviceInfoHelper

/** The device's memory (read once) and screen, for the reports' device context. */
internal class ApplicationHolder(private val context: Context, @JvmField val screenInfo: DeviceInfoHelper) {
    @JvmField
    val memoryInfo: Lazy<MemoryInfo?> = lazy {
        // Any failure becomes null rather than an exception, so readers must handle a missing
        // MemoryInfo.
        runCatching {
            val info = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
            MemoryInfo(info.totalMem, info.availMem, info.lowMemory)
        }.getOrNull()
    }
}
