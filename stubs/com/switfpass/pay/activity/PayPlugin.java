// Stand-in for the SwiftPass pay plugin (com.switfpass.pay.activity.PayPlugin, no served package):
// unifiedH5Pay opens its pay screen for a result, which answers the resultCode "cancel" (the user left
// without paying); only a token id a test has put in PAID answers "success".
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.switfpass.pay.bean.RequestMsg;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayPlugin extends Activity {

	/** token ids a test marked paid */
	public static final Set<String> PAID = ConcurrentHashMap.newKeySet();

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		Intent intent = new Intent(activity, PayPlugin.class);
		intent.putExtra("token_id", msg.getTokenId());
		activity.startActivityForResult(intent, 0x5750);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("resultCode", PAID.contains(getIntent().getStringExtra("token_id")) ? "success" : "cancel");
		setResult(RESULT_OK, result);
		finish();
	}
}
