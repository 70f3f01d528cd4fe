package com.dorvolin.sdk.widget;

import android.view.View;

/**
 * TextView click listener
 *
 */
public interface TextViewClickListener{
	/**
	 * v is the Min77TextView, not the inner text.
	 */
	void onTvClick(View v);
}
