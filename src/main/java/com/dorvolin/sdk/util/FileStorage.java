/*
 * Reads, overwrites and deletes small UTF-8 text files in the app's private files directory, each
 * addressed by a key used as the file name. Read failures give an empty string and write failures
 * give false, so callers such as DeviceUtil treat missing and unreadable files alike.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileStorage {
	/**
	 * 从应用文件里面读取文件内容
	 */
	public static String readFile(Context context, String key) {
		String result = "";

		// A null context or an empty key returns "" without touching the file system.
		if (context != null && !TextUtils.isEmpty(key)) {
			FileInputStream fis = null;
			try {
				fis = context.openFileInput(key);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[512];
				int len = 0;
				while ((len = fis.read(buffer)) > -1) {
					// The chunks are gathered and decoded once at the end.
					bos.write(buffer, 0, len);
				}
				result = bos.toString("utf-8");
			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			} finally {
				IoUtil.closeQuietly(fis);
			}
		}
		return result;
	}

	/**
	 * 写入文件,已有内容的话则是覆盖写入
	 */
	public static boolean writeFile(Context context, String key, String content) {
		boolean isSuccess = false;
		// Null or empty content is never written, so an existing file keeps its old value and
		// false is returned.
		if (content != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
			FileOutputStream fos = null;
			try {
				// MODE_PRIVATE replaces any previous contents rather than appending to them.
				fos = context.openFileOutput(key, Context.MODE_PRIVATE);
				fos.write(content.getBytes("utf-8"));
				fos.flush();
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
			} finally {
				IoUtil.closeQuietly(fos);
			}
		}
		return isSuccess;
	}
	/**
	 * 删除应用文件
	 */
	public static void clearFile(Context context,String key){
		LogUtil.debug("clear content from app file called");
		StringBuilder sb = new StringBuilder();
		// Builds the same location that openFileOutput writes to: the files directory plus the
		// key.
		sb.append(context.getFilesDir().getAbsolutePath()).append(File.separator).append(key);
		String path = sb.toString();
		if(!TextUtils.isEmpty(path)){
			try{
				File file = new File(path);
				if(file.exists()){
					boolean result = file.delete();
					LogUtil.debug("clear content from app file path = " + path+ ", result :"+result);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
