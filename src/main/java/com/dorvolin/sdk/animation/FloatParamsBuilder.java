/*
 * Builds WindowManager.LayoutParams for the floating views with a translucent format, the given
 * size and the given position. Gravity is top-left, so x and y count from the screen's top-left
 * corner, and flag 0 adds the non-focusable flags.
 */
package com.dorvolin.sdk.animation;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import com.dorvolin.sdk.util.DensityUtil;

public class FloatParamsBuilder {
	/**
	 * Holds the params from the latest call; each call replaces it with a new instance.
	 */
	protected LayoutParams params;
    private int marginPx;
    public LayoutParams createLayoutParams(Activity activity,int width,int height,int x,int y,int flag) {
    	marginPx = DensityUtil.dip2px(activity.getApplicationContext(), 25);
        params = new LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Any other flag value leaves flags at the LayoutParams default of 0, which keeps the
        // window focusable.
        if (flag == 0) {
        	 params.flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM | LayoutParams.FLAG_NOT_FOCUSABLE;
		}
       
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float density = activity.getResources().getDisplayMetrics().density;
        int margin = (int) (marginPx * density);
        
        params.width = width;
        params.height = height;
        params.x = x;
		params.y = y;
        return params;
    }
    
}
