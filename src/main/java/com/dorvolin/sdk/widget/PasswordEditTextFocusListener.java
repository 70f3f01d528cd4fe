/*
 * Receives focus changes of Min77WithPasswordEditText's inner field, reported as the widget.
 */
package com.dorvolin.sdk.widget;

import android.view.View;

public interface PasswordEditTextFocusListener {
	void onFocusChanged(View v, boolean hasFocus);
}
