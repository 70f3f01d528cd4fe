/*
 * Turns an account-details reply into string fields. parseDataString reads the top-level state: on
 * "0" it keeps only msg, and otherwise it parses the nested data object for phone, user and guest
 * names, password, qq, email and idcard. The getters return whatever parsing set, and stay null
 * for any field it never reached.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoResponse extends ResponseData {

    private String state;

    private String msg;

    private String phone;

    private String userName;

    private String guestUserName;

    private String password;

    private String qq;

    private String email;

    private String idcard;

    private String reserved;

    public String getStates() {
        return state;
    }


    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getGuestUserName() {
        return guestUserName;
    }

    public String getPassword() {
        return password;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }


    @Override
    public String getMsg() {
        return msg;
    }

    public String getIdcard() {
        return idcard;
    }

    public AccountInfoResponse(String mResponse) {
        super(mResponse);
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
            // Only "0" is treated as failure here; any other state, such as "1" or "2", is taken
            // as success and needs a data key.
            if (state.equals("0")) {
                msg = jsonObject.getString("msg");
            } else {
                // The data value is taken as text and parsed again as its own object. Fields are
                // read in this order and getString throws on a missing key, so if guest_user_name
                // is absent, phone and userName are kept while password, qq, email and idcard stay
                // null. The exception is printed, not passed on.
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                phone = jsonData.getString("phone");
                userName = jsonData.getString("user_name");
                guestUserName = jsonData.getString("guest_user_name");
                password = jsonData.getString("password");
                qq = jsonData.getString("qq");
                email = jsonData.getString("email");
                idcard = jsonData.getString("idcard");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
