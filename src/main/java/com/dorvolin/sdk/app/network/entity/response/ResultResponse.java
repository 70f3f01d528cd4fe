/*
 * Reads only state and msg from a result reply; getStates and getMsg expose them.
 */
package com.dorvolin.sdk.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponse extends ResponseData {

    private String state;

    private String msg;

    private String unused1;

    private String unused2;

    private String unused3;

    private String unused4;

    private String unused5;

    private String unused6;

    public String getStates() {
        return state;
    }


    @Override
    public String getMsg() {
        return msg;
    }

    public ResultResponse(String mResponse) {
        super(mResponse);
    }

    @Override
    protected void parseDataJSON(JSONObject jsonObject) {

    }

    @Override
    protected void parseDataString(String dataString) {
        // The raw body is written to the error log before parsing.
        Log.e("datas12321",dataString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dataString);
            state = jsonObject.getString("state");
            // msg is read for every state, so a body without msg throws whatever its state and
            // leaves msg null while state is set.
            if (state.equals("0")) {
                msg = jsonObject.getString("msg");
            } else {
                msg = jsonObject.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
