// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils, no served package): its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
