// Stand-in for the ShouQu (手趣) channel SDK (com.sqsdk.sdk, no served package); see SqSdk.
package com.sqsdk.sdk.inter;

public interface SqInitCallBackListener {
	void onInitSuccess();

	void onInitFail(String mes);
}
