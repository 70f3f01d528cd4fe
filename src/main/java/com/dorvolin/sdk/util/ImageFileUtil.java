/*
 * Chooses where a new photo or screenshot JPEG should go. When external storage is mounted, it
 * uses the shared DCIM/Camera folder, falling back to DCIM itself; otherwise it uses the app's
 * cache directory. Only the File path is built, and nothing is created on disk.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照或者截图等图片产生的路径
 *
 */
public class ImageFileUtil {


	/**
	 * 创建图片的存储路径 文件名为multi_image_yyyyMMdd_HHmmss.jpg
	 * 父目录为 DCIM/Camera（不存在时为 DCIM），未挂载外部存储时为应用缓存目录
	 */
	public static File createImageFile(Context context) {
		// Create an image file name
		File result;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			// 已经插入SD卡
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
			// Only DCIM/Camera is checked for existence; DCIM is used as it is.
			if (!file.exists()) {
				file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			}
			// The name has one-second resolution, so two calls within the same second return the
			// same path.
			String imageFileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
			result = new File(file, imageFileName + ".jpg");
		} else {
			File file = context.getCacheDir();
			String imageFileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
			result = new File(file, imageFileName + ".jpg");
		}
		return result;
	}

}
