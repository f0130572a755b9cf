/*
 * Reads device storage and memory figures. The memory methods get an ActivityManager.MemoryInfo
 * through getMemoryInfo, which returns null on failure, and convert it to MiB with
 * FileUtils.bytesToUnits type 3, so failure yields 0. getImageCacheSize derives a byte budget from
 * the large memory class. getPicturesDirectory builds a path under external storage.
 */
package com.talmevex.adsdk.base.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class SystemResources {

    private static long memoryClassLimit;
    private static long imageCacheLimit;
    private static long availableStorage;
    private static long totalMemoryCache;

    static public boolean hasEnoughStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Free space on the data partition, in bytes, is the block size times the number of
        // available blocks. It must exceed 20971520 (20 MiB); exceptions from StatFs propagate.
        long currentStorage = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        return currentStorage > 20971520;
    }

    static public long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = SystemResources.getMemoryInfo(context);
        if (memoryInfo == null) {
            return 0L;
        }
        return FileUtils.bytesToUnits(memoryInfo.totalMem, 3);
    }

    static public int getImageCacheSize(Context context) {
        try {

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // One eighth of the large memory class (in MiB), converted to bytes and capped at
            // 15728640 (15 MiB), using integer division. E.g. a 64 MiB class gives 8388608; a 512
            // MiB class gives 64 MiB, which the cap reduces to 15728640.
            long cacheLimit = 1048576 * (activityManager.getLargeMemoryClass() / 8L);
            return (int)Math.min(15728640, cacheLimit);
        } catch (Exception e) {
            return 15728640;
        }
    }

    static public File getPicturesDirectory() {
        // Only builds the path; the directory is neither created nor checked.
        return new File(Environment.getExternalStorageDirectory(), "Pictures");
    }

    static public long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = SystemResources.getMemoryInfo(context);
        if (memoryInfo == null) {
            return 0L;
        }
        return FileUtils.bytesToUnits(memoryInfo.availMem, 3);
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        try {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

}
