/*
 * Gathers small static file and package helpers that share no state. Most of them return an empty
 * name, 0, false or null instead of throwing.
 */
package com.zentetec.wharf.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件与版本信息
 */
public class FileUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            MDebug.debug("FileUtils", e.toString());
            return "";
        }
    }

    /** 图片缓存目录, 以"/"结尾 */
    public static String getImageCachePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/GejiImage/";
    }

    public static long getFileSizes(File file) {
        return file.exists() ? file.length() : 0;
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** 删除文件或整个目录 */
    public static boolean deleteDir(File dir) {
        // listFiles is null for a plain file, which is then deleted directly. Children go first
        // because a directory must be empty to be deleted; the result only tells whether dir
        // itself was removed.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /** Uri -> 文件路径 (file: 或 content: 媒体库) */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        // With no scheme, or with file:, the path is already in the Uri.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        String path = null;
        Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (c != null) {
            // Only the first row's DATA column is read; with no cursor or no rows, the result is
            // null.
            if (c.moveToFirst()) path = c.getString(0);
            c.close();
        }
        return path;
    }
}
