// Stand-in for the SwiftPass (威富通) pay plugin's trade types (com.switfpass.pay, no served package).
package com.switfpass.pay;

public final class MainApplication {
	public static final String PAY_WX_WAP = "wx_wap";
	public static final String PAY_NEW_ZFB_WAP = "zfb_wap";
	public static final String PAY_QQ_WAP = "qq_wap";

	private MainApplication() {
	}
}
