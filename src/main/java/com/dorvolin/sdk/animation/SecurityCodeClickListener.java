package com.dorvolin.sdk.animation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvolin.sdk.util.LogUtil2;
import com.dorvolin.sdk.util.StatisticsUtil;

/**
 * Opens the two-factor token page in an external viewer.
 */
class SecurityCodeClickListener implements OnClickListener{

	final AccountMenuView owner;

	SecurityCodeClickListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtil.logEvent(owner.activity, "悬浮图标栏_安全令牌");
		LogUtil2.logDebug("123:悬浮图标栏_安全令牌");
    	// The URL comes from the "SysInfo" preferences under "appUrl"; when no value is stored,
    	// the empty default is parsed as the URI.
    	String twofaUrl = owner.activity.getSharedPreferences("SysInfo", Activity.MODE_PRIVATE).getString("appUrl", "");
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setData(Uri.parse(twofaUrl));
    	owner.activity.startActivity(intent);
	}
	
}
