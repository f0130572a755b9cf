/*
 * File-system helpers for sniffing video headers, recursive deletion, creating files together with
 * their directories, updating timestamps, building ".tmp" names and converting byte counts to
 * larger units. Most methods report failure through boolean or zero results instead of exceptions.
 * deleteFile treats a missing file as already deleted, and deleteRecursively relies on that. The
 * size helpers use the unit codes of bytesToUnits: 2, 3 and 4 shift by 10, 20 and 30 bits, and any
 * other code means bytes.
 */
package com.talmevex.adsdk.base.common.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
    /**
     * Performs one read of at most 1024 bytes and returns true only if both "ftyp" and "moov"
     * occur in that text. A missing file, a read error, or a marker that appears only after the
     * first 1024 bytes gives false.
     */
    public static boolean isVideoFile(String filePath) {
        boolean isVideo = false;
        File file = new File(filePath);
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            // A single read may fill fewer bytes; the rest of the buffer stays zero, and the whole
            // buffer is decoded with the platform charset.
            fis.read(buffer);
            String header = new String(buffer);

            // Alcune firme comuni per file video
            isVideo = header.contains("ftyp") && header.contains("moov");
        } catch (Exception e) {
            file.getPath();
            e.getMessage();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignore) {}
        }
        return isVideo;
    }

    /**
     * Deletes depth-first, removing children (recursing into subdirectories) before the directory
     * itself, because File.delete cannot remove a non-empty directory. The results of the
     * individual deletes are not checked.
     */
    public static void deleteRecursively(@NonNull File object) {
        if (!object.isDirectory()) {
            deleteFile(object);
            return;
        }
        File[] contents = object.listFiles();
        // listFiles returns null on an I/O error; in that case only the directory itself is
        // attempted.
        if (contents != null) {
            int n = contents.length;
            int n2 = 0;
            while (n2 < n) {
                File file = contents[n2];
                if (file != null) {
                    if (file.isDirectory()) {
                        FileUtils.deleteRecursively(file);
                    } else {
                        FileUtils.deleteFile(file);
                    }
                }
                ++n2;
            }
        }
        FileUtils.deleteFile(object);
    }

    /**
     * Returns true when the parent directory exists or was created and the file exists or was
     * created; e.g. with an existing directory and an existing file it returns true without
     * writing anything. A file with no parent path makes getParentFile return null, which throws
     * NullPointerException here.
     */
    public static boolean ensureFileExists(File file) {
        try {
            File directoryPath = file.getParentFile();
            boolean directoryExists = true;
            if (!directoryPath.exists()) {
                directoryExists = directoryPath.mkdirs();
            }
            if (file.exists()) {
                return directoryExists;
            }
            return directoryExists && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static String tempName(String name) {
        return name + ".tmp";
    }

    public static void touchFile(String path, String name) {
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(name)) {
            return;
        }
        File file = new File(path, name);

        // Only updates the modification time of an existing file; a missing file is not created.
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
    }

    public static String tempPath(String destinationPath) {
        return destinationPath + ".tmp";
    }

    public static boolean fileExists(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    public static boolean childFileExists(String path, String name) {
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(name)) {
            return false;
        }
        return new File(path, name).exists();
    }

    /**
     * Returns 0 for a missing file; e.g. a 3145728-byte file with type 3 gives 3.
     */
    public static long getFileSizeInUnits(String filePath, int type) {
        File file = new File(filePath);
        if (file.exists()) {
            return FileUtils.bytesToUnits(file.length(), type);
        }
        return 0L;
    }

    /**
     * Converts by right-shifting, which rounds down: type 2 gives KiB, 3 gives MiB and 4 gives
     * GiB. E.g. 1572864 bytes with type 2 gives 1536, and with type 3 gives 1 (1.5 truncated).
     */
    public static long bytesToUnits(long sizeInBytes, int type) {
        int bitsToShift;
        switch (type) {
            default: {
                return sizeInBytes;
            }
            case 2: {
                bitsToShift = 10;
                break;
            }
            case 3: {
                bitsToShift = 20;
                break;
            }
            case 4: {
                bitsToShift = 30;
            }
        }
        return sizeInBytes >> bitsToShift;
    }

    /**
     * Same result rules as ensureFileExists, but the parent directory is passed directly as path.
     */
    public static boolean createFileWithDirs(String path, String name) {
        File dir = new File(path);
        File file = new File(path, name);
        try {
            boolean createdDir = true;
            if (!dir.exists()) {
                createdDir = dir.mkdirs();
            }
            if (file.exists()) {
                return createdDir;
            }
            return createdDir && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        // Returns true for a null or missing file, so callers can treat "absent" as success.
        if (file == null || !file.exists()) {
            return true;
        }
        return file.delete();
    }
}
