/*
 * Reads state, and msg when state is "0", from a status reply; both the raw body and the state are
 * written to the error log.
 */
package com.dorvolin.sdk.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 获取状态
 */
public class StatusResponse extends ResponseData {

    private String state;

    private String msg;


    public StatusResponse(String mResponse) {
        super(mResponse);
    }

    public String getStatus() {
        return state;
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
        Log.e("data>>>123",dataString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dataString);
            state = jsonObject.getString("state");
            Log.e("state>>>",state);
            // Any state other than "0" leaves msg null, so callers should compare getStatus before
            // using getMsg.
            if (state.equals("0")) {
                msg = jsonObject.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
