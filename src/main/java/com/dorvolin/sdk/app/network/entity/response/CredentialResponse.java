/*
 * Parses a reply carrying a username and password pair. getRegisterState returns the raw state,
 * msg is filled only when state is "0", and any other state reads both values from the nested data
 * object.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CredentialResponse extends ResponseData {

    private String state;

    private String msg;

    private String username;

    private String password;

    public CredentialResponse(String mResponse) {
        super(mResponse);
    }

    public String getRegisterState() {
        return state;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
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
                // username is read before password, so a reply whose data lacks password still
                // leaves username set. The JSONException is printed and not rethrown, so callers
                // should check for null.
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                username = jsonData.getString("username");
                password = jsonData.getString("password");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
