/*
 * Opens MainActivity with the "startFragmentNo" extra set to the string "2", then records a
 * statistics event and a debug log. The icon bar stays in place.
 */
package com.dorvolin.sdk.animation;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvolin.sdk.app.home_page.MainActivity;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class GiftClickListener implements OnClickListener{

	final AccountMenuView owner;

	GiftClickListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, MainActivity.class);
		intent.putExtra("startFragmentNo", "2");
		owner.activity.startActivity(intent);//点击后开启主页面
		StatisticsUtil.logEvent(owner.activity, "悬浮图标栏_礼包");
		LogUtil.logDebug("123:悬浮图标栏_礼包");
	}
	
}
