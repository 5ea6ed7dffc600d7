package com.pelvania.util;

import android.os.Environment;

import com.pelvania.constants.ConstantsApp;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's folder on external storage, and its size.
 */
public class UtilRes {

    /**
     * The app's folder on external storage, made when missing.
     */
    public static String getRootPath() {
        File root = new File(Environment.getExternalStorageDirectory(), ConstantsApp.APP_NAME);
        root.mkdirs();
        return root.getPath();
    }

    /**
     * Bytes of every file below path.
     */
    public static long getFolderSize(String path) {
        long size = 0;
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file.getPath()) : file.length();
            }
        }
        return size;
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals, e.g. 0 gives "0.00B" and 1536 gives "1.50KB".
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Deletes everything below path, and path itself when deleteThisPath is set.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFolderFile(child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
