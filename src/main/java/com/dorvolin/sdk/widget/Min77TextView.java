/*
 * Compound view that inflates a row of three text views: leading text, a clickable middle text and
 * trailing text, each filled from custom attributes. Only the middle view listens for clicks. Each
 * click goes to the registered TextViewClickListener with this widget as the view. An empty
 * trailing text hides its view, while empty leading or middle text keeps the layout's own text.
 */
package com.dorvolin.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.sdk.util.ResourceUtil;

/**
 *tv 是中间有按钮的视图
 */
public class Min77TextView extends RelativeLayout implements View.OnClickListener{
	
	private TextView mHintBeginTv,mHintEndTv,mClickTv;
	private TextViewClickListener mOnTvClickListener;
	public Min77TextView(Context context){
		this(context, null);
	}
	public Min77TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	/**
	 * 初始化视图
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs){
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(ResourceUtil.getLayoutIdentifier(context, 
				"min77_textview"), this, true);
		int hint_begin_id = ResourceUtil.getIdIdentifier(context, "min77_hint_begin_tv");
		int click_id = ResourceUtil.getIdIdentifier(context, "min77_click_tv");
		int hint_end_id = ResourceUtil.getIdIdentifier(context, "min77_hint_end_tv");
		mHintBeginTv = (TextView) v.findViewById(hint_begin_id);
		mClickTv = (TextView) v.findViewById(click_id);
		mHintEndTv = (TextView) v.findViewById(hint_end_id);
		mClickTv.setOnClickListener(this);
		
		// Reads from the same styleable set as the edit widgets, with no default style, and is
		// recycled in finally even if a lookup throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, 
				ResourceUtil.getCustomEditAttrIdentifers(context), 0, 0);
		try {
			// hint begin
			String hint_begin = a.getString(ResourceUtil.getCustomAttrsId("tv_hint_begin"));
			if (!TextUtils.isEmpty(hint_begin)) {
				mHintBeginTv.setText(hint_begin);
			}
			// click
			String click = a.getString(ResourceUtil.getCustomAttrsId("tv_click"));
			if (!TextUtils.isEmpty(click)) {
				mClickTv.setText(click);
			}
			// hint end
			String hint_end = a.getString(ResourceUtil.getCustomAttrsId("tv_hint_end"));
			if (!TextUtils.isEmpty(hint_end)) {
				mHintEndTv.setText(hint_end);
			}else {
				// GONE rather than empty text, so the trailing view takes no space in the row.
				mHintEndTv.setVisibility(View.GONE);
			}
		} finally {
			a.recycle();
		}
	}
	
	
	/**
	 * 实现点击事件
	 */
	@Override
	public void onClick(View v) {
		
		// Clicks before a listener is set are dropped.
		if (mOnTvClickListener != null) {
			mOnTvClickListener.onTvClick(this);
		}
	}
	/**
	 * 设置接口方法
	 * @param listener
	 */
	public void setOnTvClickListener(TextViewClickListener listener){
		this.mOnTvClickListener = listener;
	}
	

}
