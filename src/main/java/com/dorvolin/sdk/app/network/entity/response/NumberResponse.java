/*
 * Parses a reply holding a single number: state and msg come from the top level, and number comes
 * from the nested data object.
 */
package com.dorvolin.sdk.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NumberResponse extends ResponseData {

    private String state;

    private String msg;

    private String data;

    private String number;

    public String getStatus() {
        return state;
    }

    public String getNumber() {
        return number;
    }

    public NumberResponse(String mResponse) {
        super(mResponse);
    }


    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    protected void parseDataJSON(JSONObject jsonObject) {

    }

    /**
     * msg is read right after state, so a failure body without data still gives its msg.
     */
    @Override
    protected void parseDataString(String dataString) {
       // The raw body is written to the error log before parsing.
       Log.e("datas1145",dataString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dataString);
            state = jsonObject.getString("state");
            // There is no else here: data and number are read for every state, including "0".
            if (state.equals("0")) {
                msg = jsonObject.getString("msg");
            }
            // When a body has no data key, getString throws here, the exception is printed, and
            // number stays null.
            data = jsonObject.getString("data");
            JSONObject jsonData = new JSONObject(data);
            number = jsonData.getString("number");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
