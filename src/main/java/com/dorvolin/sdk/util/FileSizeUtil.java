/*
 * Measures a file, or a directory by recursively summing every file beneath it. The byte count is
 * reported either as a number rounded to two decimals in a chosen unit, or as a string with the
 * largest fitting B/KB/MB/GB suffix. Measuring a path that does not exist creates an empty file
 * there and counts it as 0 bytes.
 */
package com.dorvolin.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 获取文件的大小
 *
 */
public class FileSizeUtil {

	/**
	 * These are unit codes for getFileSize; each step up is a factor of 1024.
	 */
	public static final int UNIT_BYTE = 1;
	public static final int UNIT_KB = 2;
	public static final int UNIT_MB = 3;
	public static final int UNIT_GB = 4;

	/**
	 * 转换为某个单位下大小得方法
	 *
	 * @param size
	 *            大小
	 * @param unit
	 *            当前单位
	 * @return 当前大小
	 */
	private static double convertSize(long size, int unit) {
		double result = 0;
		// Rounds to two decimals, e.g. 1536 bytes in UNIT_KB gives 1.5; the point is fixed so
		// Double.valueOf can read it back in any locale.
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		// An unrecognised unit code matches no case, and the result stays 0.
		switch (unit) {
			case UNIT_BYTE:
				result = Double.valueOf(df.format((double) size));
				break;
			case UNIT_KB:
				result = Double.valueOf(df.format(size / 1024D));
				break;
			case UNIT_MB:
				result = Double.valueOf(df.format(size / (1024.0 * 1024.0)));
				break;
			case UNIT_GB:
				result = Double
						.valueOf(df.format(size / (1024.0 * 1024.0 * 1024.0)));
				break;
		}
		return result;
	}

	/**
	 * 获取文件大小
	 *
	 * @param filePath
	 *            文件路径
	 * @param unit
	 *            对应得单位
	 * @return 当前大小
	 */
	public static double getFileSize(String filePath, int unit) {
		File file = new File(filePath);
		long size = 0L;
		try {
			// Any exception while measuring, such as a directory that cannot be listed, is
			// swallowed here and the size is reported as 0.
			if (file.isDirectory()) {
				size = getDirectorySize(file);
			} else {
				size = getFileLength(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertSize(size, unit);
	}

	/**
	 * 获得文件的长度，文件不存在时创建空文件
	 */
	private static long getFileLength(File f) throws IOException {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis;
			// The size is read from the stream's channel, and the stream is closed in finally even
			// if that read throws.
			fis = new FileInputStream(f);
			try {
				size = fis.getChannel().size();
			} finally {
				fis.close();
			}
		} else {
			f.createNewFile();
		}

		return size;
	}

	/**
	 * 转换文件大小为带单位的字符串
	 *
	 * @param fileSize 字节数
	 */
	private static String formatSize(long fileSize) {
		// Unlike convertSize, this formatter uses the default locale, so the decimal separator
		// follows the device settings.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Each branch picks the largest unit the size reaches, e.g. 1536 gives "1.50KB" and 512
		// gives "512.00B".
		if (fileSize == 0) {
			fileSizeString = "0B";
		} else if (fileSize < 1024) {
			fileSizeString = df.format((double) fileSize) + "B";
		} else if (fileSize < 1048576) {
			fileSizeString = df.format((double) fileSize / 1024) + "KB";
		} else if (fileSize < 1073741824) {
			fileSizeString = df.format((double) fileSize / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 获取带单位的文件大小
	 *
	 * @param filePath 文件路径
	 */
	public static String getFormattedFileSize(String filePath) {
		File file = new File(filePath);
		long size = 0;
		try {
			if (file.isDirectory()) {
				size = getDirectorySize(file);
			} else {
				size = getFileLength(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatSize(size);

	}

	/**
	 * 获取文件夹大小
	 */
	private static long getDirectorySize(File f) throws IOException {
		long size = 0;
		// Subdirectories are summed recursively, and plain files are measured with getFileLength.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirectorySize(flist[i]);
			} else {
				size = size + getFileLength(flist[i]);
			}
		}
		return size;
	}

}
