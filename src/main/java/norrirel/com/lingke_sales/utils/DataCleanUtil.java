/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * the external cache directory as well. Sizes are summed recursively over every file and formatted
 * as K, KB, MB or GB text. Clearing deletes everything inside the directories but leaves the
 * directories themselves in place.
 */
package norrirel.com.lingke_sales.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小与清除缓存
 */
public class DataCleanUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null directory, or one that can't be listed (a plain file or an I/O error), ends the
        // recursion.
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            // Children are removed first because a directory must be empty before it can be
            // deleted; failed deletes are ignored.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles gives null for a plain file, so its own length counts as its size.
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Anything under 1024 bytes is reported as 0K.
            return "0K";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // For example, 5000 bytes gives 4.88KB, and 3,145,728 bytes gives 3MB, because the
            // #.## pattern drops trailing zeros.
            return df.format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return df.format(megaByte) + "MB";
        }
        return df.format(gigaByte) + "GB";
    }
}
