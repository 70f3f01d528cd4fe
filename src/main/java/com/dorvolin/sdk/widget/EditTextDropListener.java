/*
 * Callback reporting that a widget's dropdown state turned on or off.
 */
package com.dorvolin.sdk.widget;

import android.view.View;

public interface EditTextDropListener {
	void onDropStateChanged(View v, boolean isOn);
}
