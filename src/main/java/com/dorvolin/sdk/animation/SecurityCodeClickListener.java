package com.dorvolin.sdk.animation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvolin.sdk.util.LogUtil;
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
		LogUtil.logDebug("123:悬浮图标栏_安全令牌");
    	// The URL comes from the "SysInfo" preferences under "appUrl"; while none is stored the
    	// click opens nothing, as no app can view an empty link.
    	String twofaUrl = owner.activity.getSharedPreferences("SysInfo", Activity.MODE_PRIVATE).getString("appUrl", "");
    	if (TextUtils.isEmpty(twofaUrl)) {
    		return;
    	}
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setData(Uri.parse(twofaUrl));
    	owner.activity.startActivity(intent);
	}
	
}
