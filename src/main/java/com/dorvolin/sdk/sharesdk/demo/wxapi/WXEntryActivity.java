/*
 * Receives callbacks from the WeChat client through WechatHandlerActivity. A request for an app
 * message reopens this app at its launch activity. A shown message carrying app-extend data has
 * its extInfo displayed in a short toast. Null messages and other media types are ignored.
 */
package com.dorvolin.sdk.sharesdk.demo.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 处理微信发出的向第三方应用请求app message
	 * <p>
	 * 在微信客户端中的聊天页面有“添加工具”，可以将本应用的图标添加到其中 此后点击图标，下面的代码会被执行。Demo仅仅只是打开自己而已，但你可
	 * 做点其他的事情，包括根本不打开任何页面
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			// getLaunchIntentForPackage returns the launcher intent of this same package, so the
			// app is simply brought to the front again.
			Intent iLaunchMyself = getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	/**
	 * 处理微信向第三方应用发起的消息
	 * <p>
	 * 此处用来接收从微信发送过来的消息，比方说本demo在wechatpage里面分享 应用时可以不分享应用文件，而分享一段应用的自定义信息。
	 * 接受方的微信客户端会通过这个方法，将这个信息发送回接收方手机上的本demo中，当作回调。
	 * <p>
	 * 本Demo只是将信息展示出来，但你可做点其他的事情，而不仅仅只是Toast
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// The instanceof check guards the cast below; messages with any other media object show
		// nothing.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
