/*
 * Parses a reply holding one url: state "0" keeps msg, and any other state reads url from the
 * nested data object.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 客服url
 */
public class UrlResponse extends ResponseData {

    private String state;

    private String msg;

    private String url;

    public String getStates() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public UrlResponse(String mResponse) {
        super(mResponse);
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
            if (state.equals("0")) {
                msg = jsonObject.getString("msg");
            } else {
                // data is read as text and parsed again; a missing data or url key throws, is
                // printed, and getUrl returns null.
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                url = jsonData.getString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
