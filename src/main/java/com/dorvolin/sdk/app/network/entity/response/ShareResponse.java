/*
 * Parses share settings: on state "1" the nested data object supplies share_image, title,
 * sub_title, link and content, and any other state keeps only msg.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareResponse extends ResponseData {

    private String state;

    private String msg;

    private String shareImage;

    private String title;

    private String subTitle;

    private String link;

    private String content;

    private String reserved;

    public String getStates() {
        return state;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }


    @Override
    public String getMsg() {
        return msg;
    }

    public ShareResponse(String mResponse) {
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
            // A failure body may lack the data key, so data is read with optString.
            String data = jsonObject.optString("data");
            if (state.equals("1")) {
                // data is parsed only inside this branch, so a failure body never parses it. If
                // state is "1" but data is missing, optString returns an empty string, which is
                // not valid JSON, so this throws and every share field stays null.
                JSONObject jsonData = new JSONObject(data);
                shareImage = jsonData.getString("share_image");
                title = jsonData.getString("title");
                // Keys are read in order from share_image through content; the first missing one
                // throws and the fields after it stay null.
                subTitle = jsonData.getString("sub_title");
                link = jsonData.getString("link");
                content = jsonData.getString("content");
            } else {
                msg = jsonObject.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
