// Stand-in for the DuoKeMeng (多可梦) channel SDK (cc.dkmproxy, no served package); see openapi/AkSDK.
package cc.dkmproxy.framework.callback;

import org.json.JSONObject;

/** Every result of the SDK: a code (AkSDK's) and its data, or null. */
public interface AkResultCallback {
	void onResult(int code, JSONObject json);
}
