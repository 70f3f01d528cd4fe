/*
 * Receives drop state changes from Min77WithPasswordEditText with the new on/off value.
 */
package com.dorvolin.sdk.widget;

import android.view.View;

public interface PasswordEditTextDropListener {
	void onDropStateChanged(View v, boolean isOn);
}
