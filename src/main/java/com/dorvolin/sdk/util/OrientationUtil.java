/*
 * Reports whether an activity's current configuration is landscape.
 */
package com.dorvolin.sdk.util;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 横竖屏的判断
 */
public class OrientationUtil {

    /**
     * 判断是否为横屏
     */
    public static boolean isLandscape(Activity context) {

        final int orientation = context.getResources().getConfiguration().orientation;

        // Only ORIENTATION_LANDSCAPE yields true; portrait, square and undefined all give false.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;
            case Configuration.ORIENTATION_PORTRAIT:
                return false;
            default:
                return false;

        }

    }

}
