// Stand-in for ShareSDK's WeChat callback screen (cn.sharesdk.wechat.utils, no served package): the WeChat
// client starts it with a request, which it hands to the app's handler and closes. Here the request comes
// in the intent: extra "wx_req" "show" (show a message) or anything else (get one), and "wx_ext_info",
// the custom info of an app-extend message.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXMediaMessage msg = new WXMediaMessage();
		String extInfo = getIntent().getStringExtra("wx_ext_info");
		if (extInfo != null) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = extInfo;
			msg.mediaObject = obj;
		}
		if ("show".equals(getIntent().getStringExtra("wx_req"))) {
			onShowMessageFromWXReq(msg);
		} else {
			onGetMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
