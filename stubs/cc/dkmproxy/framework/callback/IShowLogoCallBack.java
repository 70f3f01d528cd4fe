// Stand-in for the DuoKeMeng (多可梦) channel SDK (cc.dkmproxy, no served package); see openapi/AkSDK.
package cc.dkmproxy.framework.callback;

public interface IShowLogoCallBack {
	void onFinished(String data, int status);
}
