package com.melsalia.mixsdk;

import com.melsalia.mixsdk.utils.JoyHttpUtils;
import com.melsalia.mixsdk.verify.JoyToken;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Verifies a channel login result at the config's auth URL and hands the JoyToken (a failed one
 * carrying the error) to JoySDK as message 999.
 */
public class AuthThread extends Thread {
    private JoySDK mSdk;
    private String mLoginResult;

    public AuthThread(JoySDK sdk, String loginResult) {
        mSdk = sdk;
        mLoginResult = loginResult;
    }

    @Override
    public void run() {
        // Runs the network call off the main thread. The token, failed or not, goes out as message
        // 999.
        mSdk.sendMsg(auth(), 999);
    }

    private JoyToken auth() {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("extension", mLoginResult));
            // An empty or non-JSON body throws and becomes a failed token carrying the exception
            // text.
            JSONObject result = new JSONObject(JoyHttpUtils.syncConnect(mSdk.getAuthURL(), params));
            // A missing code reads as 0 and fails; a missing msg gives an empty error message.
            if (result.optInt("code") != 1) {
                return new JoyToken(result.optString("msg"));
            }
            JSONObject data = result.getJSONObject("data");
            // If any of the four fields is missing, this throws and ends in a failed token.
            return new JoyToken(data.getString("userID"), data.getString("sdkUserID"), data.getString("username"), data.getString("token"));
        } catch (Exception e) {
            return new JoyToken(String.valueOf(e));
        }
    }
}
