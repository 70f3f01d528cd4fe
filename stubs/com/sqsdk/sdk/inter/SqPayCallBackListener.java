// Stand-in for the ShouQu (手趣) channel SDK (com.sqsdk.sdk, no served package); see SqSdk.
package com.sqsdk.sdk.inter;

public interface SqPayCallBackListener {
	void onSuccess(String sucessInfo);

	void onFail(String failInfo);
}
