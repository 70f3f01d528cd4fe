/*
 * Reads the state of a plain reply, exposed by getResult, and the server msg when state is "0".
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleResponse extends ResponseData {

    private String state;

    private String msg;

    public SimpleResponse(String mResponse) {
        super(mResponse);
    }

    public String getResult() {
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
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dataString);
            state = jsonObject.getString("state");
            // Only "0" reads msg, so for any other state getMsg returns null. A "0" body without
            // msg throws, is printed, and also leaves msg null.
            if(state.equals("0")){
                msg = jsonObject.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
