// Stand-in for the ShouQu (手趣) channel SDK (com.sqsdk.sdk, no served package); see SqSdk.
package com.sqsdk.sdk.inter;

import com.sqsdk.sdk.bean.SqUser;

public interface SqUserCallBackListener {
	void onLogout(Object data);

	void onLoginSuccess(SqUser user, Object customParams);

	void onLoginFailed(String reason, Object customParams);
}
