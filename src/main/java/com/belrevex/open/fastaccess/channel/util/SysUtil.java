package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.RandomAccessFile;

/** The phone facts of the BI heartbeat. */
public class SysUtil {

	/** Screen size as "width*height". */
	public static String getRatio(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** CPU use over 100 ms from /proc/stat, as "n%"; "" where it can't be read. */
	public static String getCPURateDesc() {
		try {
			long[] a = readCpu();
			// Two samples 100 ms apart give the deltas; a single sample only holds totals since
			// boot.
			Thread.sleep(100);
			long[] b = readCpu();
			// Example: total 1000 -> 1200 and idle 800 -> 950 give (200 - 150) * 100 / 200 = 25%.
			long total = b[0] - a[0];
			// A zero or negative total delta gives 0% instead of dividing by zero.
			return (total <= 0 ? 0 : (total - (b[1] - a[1])) * 100 / total) + "%";
		} catch (Exception e) {
			return "";
		}
	}

	/** {total, idle} jiffies of the first line of /proc/stat. */
	private static long[] readCpu() throws Exception {
		RandomAccessFile file = new RandomAccessFile("/proc/stat", "r");
		String[] fields = file.readLine().trim().split("\\s+");
		file.close();
		long total = 0;
		for (int i = 1; i < fields.length; i++) {
			total += Long.parseLong(fields[i]);
		}
		// fields[0] is the "cpu" label, so the sum starts at 1; fields[4] is the fourth number,
		// idle time.
		return new long[] { total, Long.parseLong(fields[4]) };
	}

	/** {total, available} memory in bytes. */
	public static String[] getMemoryInfo(Activity activity) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return new String[] { String.valueOf(info.totalMem), String.valueOf(info.availMem) };
	}

	/** External storage in bytes: which 0 gives the total, 1 the free space. */
	public static String getSDCardMemory(Activity activity, int which) {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Any which other than 0 gives the free space.
		return String.valueOf(which == 0 ? stat.getTotalBytes() : stat.getAvailableBytes());
	}
}
