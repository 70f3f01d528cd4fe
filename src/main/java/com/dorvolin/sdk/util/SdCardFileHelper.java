/*
 * Reads, writes and deletes a file named by a path relative to the external storage root. Each
 * method first needs the write-storage permission and mounted storage; otherwise it returns an
 * empty string, false or nothing. Whole files are read and written as UTF-8, and a write replaces
 * earlier content.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Same behaviour as SdCardFileUtil, but it checks permission through PermissionUtil.
 */
public class SdCardFileHelper {

    /**
     * Returns "" for a null context, an empty name, a missing permission, unmounted storage, a
     * path that is not a regular file, or a read error; an empty file also gives "", so these
     * cases look alike to the caller.
     */
    public static String readSdCardFile(Context context, String fileName) {
        String content = "";
        FileInputStream fis = null;
        if (context == null || TextUtils.isEmpty(fileName)) {
            return content;
        }
        if (!PermissionUtil.checkWriteStoragePermission(context) || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return content;
        }
        File fileDir = Environment.getExternalStorageDirectory();
        File file = new File(fileDir, fileName);
        // A directory or a missing path stops here, before any stream is opened.
        if (!(file.exists() && file.isFile())) {
            return content;
        }
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            while (true) {
                int len = fis.read(buf);
                // The bytes are gathered and decoded once, so a UTF-8 character split at a
                // 512-byte boundary stays whole.
                if (len <= -1) {
                    break;
                }
                bos.write(buf, 0, len);
            }
            content = bos.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(fis);
        }
        return content;
    }

    /**
     * Returns true only after the bytes are written and flushed; null or empty content and an
     * empty name return false before storage is touched.
     */
    public static boolean writeSdCardFile(Context context, String fileName, String content) {
        boolean result = false;
        if (content == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
            return false;
        }
        if (!PermissionUtil.checkWriteStoragePermission(context)
                || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File fileDir = Environment.getExternalStorageDirectory();
        File file = new File(fileDir, fileName);
        if (!file.exists()) {
            // Parent folders are made for a nested name such as "app/data.txt"; if they cannot be
            // made, opening the stream throws and the method returns false.
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // The stream is opened without append, so the file is truncated and holds only the new
            // content.
            fos = new FileOutputStream(file);
            fos.write(content.getBytes("utf-8"));
            fos.flush();
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            IoUtil.closeQuietly(fos);
        }
        return result;
    }

    /**
     * Deletes the file at filePath under the storage root when the permission and mount checks
     * pass; nothing is returned, and the outcome is only logged.
     */
    public static void clearSdCardFile(Context context, String filePath) {
        LogUtil.logDebug("clear content from sd card file called");
        boolean clearSdCardContentFileResult = false;
        if (PermissionUtil.checkWriteStoragePermission(context) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The path is built by plain concatenation, so a null filePath becomes the text "null"
            // in it.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filePath;
            if (!TextUtils.isEmpty(path)) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        // File.delete removes a directory only when it is empty, and a path that
                        // does not exist is left alone.
                        clearSdCardContentFileResult = file.delete();
                        LogUtil.logDebug("clear content file from sd card path = " + path + ", result :" + clearSdCardContentFileResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
