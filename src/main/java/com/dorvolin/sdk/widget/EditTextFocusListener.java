/*
 * Callback telling when a widget's inner field gains or loses focus.
 */
package com.dorvolin.sdk.widget;

import android.view.View;

public interface EditTextFocusListener {
	void onFocusChanged(View v, boolean hasFocus);
}
