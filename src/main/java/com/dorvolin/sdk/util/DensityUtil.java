package com.dorvolin.sdk.util;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 10dp at density 1.5 gives 15, and 3dp gives 4.5
		// + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int toPixels(Context context, float dp) {
		return dip2px(context, dp);
	}
}
