/*
 * Runs the channel's startup directly, with no network check and no server config request. The
 * callback-taking init runs only when a login or pay callback is set. BI reporting is replaced by
 * a short toast.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;
import android.widget.Toast;

import com.belrevex.open.fastaccess.channel.bi.SendBICallback;

class ChannelInterfaceProxySingle extends ChannelInterfaceProxy {
	
	ChannelInterfaceProxySingle(AbstractChannelInterfaceImpl actualImpl) {
		super(actualImpl);
	}
	
	@Override
	protected void checkNetworkAndInit(final Context context) {
		actualImpl.applicationInit(context);
		// With only payCallback set, the three-argument init overload is used and no login adapter
		// is installed; with neither set, only the context-only init runs.
		if (actualImpl.loginCallback != null || actualImpl.payCallback != null) {
			if (actualImpl.loginCallback == null) {
				actualImpl.applicationInit(context, actualImpl.initCallback, actualImpl.payCallback);
			} else {
				actualImpl.applicationInit(context, actualImpl.initCallback, actualImpl.loginCallback, actualImpl.payCallback);
				// Adapts the two-argument login callback to the one-argument form, passing null
				// for the extra arguments; a failed login's description goes as ext.
				setLoginCallback(new com.belrevex.open.fastaccess.channel.callback.LoginCallback() {
					@Override
					public void onLogout(Object... ext) {
						actualImpl.loginCallback.onLogout(ext);
					}
					@Override
					public void onLoginSuccess(UserLoginResponse ulr) {
						actualImpl.loginCallback.onLoginSuccess(ulr, null);
					}
					@Override
					public void onLoginFailed(String desc) {
						actualImpl.loginCallback.onLoginFailed(null, desc);
					}
				});
			}
		}
	}
	
	//单机版不上报BI，只显示提示
	@Override
	public void sendBIData(Context context, String metric, String json, SendBICallback callback){
		// The metric, payload and callback are ignored, so callback.onResult is never invoked
		// here.
		Toast.makeText(context, "单机版本不能报送BI", Toast.LENGTH_SHORT).show();;
	}

}
