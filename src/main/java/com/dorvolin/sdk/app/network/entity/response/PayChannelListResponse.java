/*
 * Parses the list of payment channels. On state "1" each entry of the data array fills one index
 * of names, icons, payTypes and subPayTypes, so the four arrays line up by position. Any other
 * state stores only msg, leaving the arrays null.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelListResponse extends ResponseData {

    private String state;

    private String msg;

    private String data;

    private String[] names;

    private String[] icons;

    private String[] payTypes;

    private String[] subPayTypes;

    public PayChannelListResponse(String mResponse) {
        super(mResponse);
    }

    public String[] getNames() {
        return names;
    }

    public String[] getIcons() {
        return icons;
    }

    public String[] getPayTypes() {
        return payTypes;
    }

    public String[] getSubPayTypes() {
        return subPayTypes;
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
            if (state.equals("1")) {
                data = jsonObject.getString("data");
                // The data text is parsed as an array; an element that is not an object makes
                // getJSONObject throw.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                int size = jsonArray.length();
                // The arrays are sized from the data array first, so with zero channels they are
                // empty rather than null.
                names = new String[size];
                icons = new String[size];
                payTypes = new String[size];
                subPayTypes = new String[size];
                for (int i = 0; i < size; i++) {
                    JSONObject dataObject = jsonArray.getJSONObject(i);
                    // Each value goes through String.valueOf, so a numeric pay_type such as 3
                    // becomes "3"; a missing key throws and leaves that slot and later ones null.
                    names[i] = String.valueOf(dataObject.get("name"));
                    icons[i] = String.valueOf(dataObject.get("icon"));
                    payTypes[i] = String.valueOf(dataObject.get("pay_type"));
                    subPayTypes[i] = String.valueOf(dataObject.get("sub_pay_type"));
                }
            } else {
                msg = jsonObject.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
