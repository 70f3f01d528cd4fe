// Stand-in for ShareSDK's WeChat app-extend media (cn.sharesdk.wechat.utils, no served package): the
// custom info a shared app message carries.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
