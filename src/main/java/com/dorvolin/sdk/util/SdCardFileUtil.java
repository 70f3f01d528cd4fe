/*
 * Reads, writes and deletes one file under the external storage root, given a relative path. Every
 * method checks the write-storage permission and that storage is mounted before touching files,
 * and falls back to "", false or doing nothing when a check or an I/O step fails. Content is
 * stored as UTF-8, and each write overwrites the whole file.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SdCardFileUtil {

    /**
     * An empty result can mean a bad argument, no permission, unmounted storage, no such regular
     * file, a read error, or an empty file.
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
        // Directories and missing paths return "" before any stream is opened.
        if (!(file.exists() && file.isFile())) {
            return content;
        }
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            while (true) {
                int len = fis.read(buffer);
                // The bytes are gathered and decoded once, so a UTF-8 character split across
                // 512-byte chunks stays whole.
                if (len <= -1) {
                    break;
                }
                bos.write(buffer, 0, len);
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
     * true is returned only once the bytes are written and flushed; empty content or an empty name
     * returns false without touching storage.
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
            // Missing parent folders are created first; if that fails, the FileOutputStream
            // constructor throws and false is returned.
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // Opening without append truncates any existing file, so old content is fully
            // replaced.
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
     * Removes the file at filePath under the storage root when the permission and mount checks
     * pass; the result is only logged, never returned.
     */
    public static void clearSdCardFile(Context context, String filePath) {
        LogUtil.logDebug("clear content from sd card file called");
        boolean clearSdCardContentFileResult = false;
        if (PermissionUtil.checkWriteStoragePermission(context) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // filePath is appended after a separator, so a null value yields a path ending in
            // "null".
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filePath;
            if (!TextUtils.isEmpty(path)) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        // A missing file is skipped; delete removes a directory only if it is
                        // empty.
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
