/*
 * Parses the server-address reply: state "0" keeps the failure msg, and any other state reads
 * bucket_url, app_url, oss_url and tel from the nested data object into the fields behind the
 * getters.
 */
package com.dorvolin.sdk.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUrlResponse extends ResponseData {

    private String state;

    private String msg;

    private String bucketUrl;

    private String tel;

    private String appUrl;

    private String ossUrl;

    public String getStates() {
        return state;
    }

    public ServerUrlResponse(String mResponse) {
        super(mResponse);
    }

    public String getBucketUrl() {
        return bucketUrl;
    }

    public String getTel() {
        return tel;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getOssUrl() {
        return ossUrl;
    }


    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    protected void parseDataJSON(JSONObject jsonObject) {

    }

    @Override
    protected void parseDataString(String dataString) {
        // The raw body is logged at error level before parsing.
        Log.e("data<<>?", dataString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dataString);
            state = jsonObject.getString("state");
            if (state.equals("0")) {
                msg = jsonObject.getString("msg");
            } else {
                // The keys are read in the order bucket_url, app_url, oss_url, tel. Since
                // getString throws on a missing key, a reply without oss_url leaves ossUrl and tel
                // null even when tel is present. The exception is printed and not rethrown.
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                bucketUrl = jsonData.getString("bucket_url");
                appUrl = jsonData.getString("app_url");
                ossUrl = jsonData.getString("oss_url");
                tel = jsonData.getString("tel");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
