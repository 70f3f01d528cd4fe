/*
 * Parses a package listing with no state check. The headerdata object supplies count and
 * weekcount, and the packagedata array becomes four parallel arrays in which index i of titles,
 * contents, codes and endTimes describes the i-th package. The raw headerdata and packagedata text
 * is also kept for the getters.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageListResponse extends ResponseData {

    private String headerData;

    private String packageData;

    private String count;

    private String weekCount;


    private String[] titles;

    private String[] contents;

    private String[] codes;

    private String[] endTimes;

    public PackageListResponse(String mResponse) {
        super(mResponse);
    }

    public String getCount() {
        return count;
    }

    public String getWeekCount() {
        return weekCount;
    }

    public String getHeaderData() {
        return headerData;
    }

    public String getPackageData() {
        return packageData;
    }

    public String[] getTitles() {
        return titles;
    }

    public String[] getContents() {
        return contents;
    }

    public String[] getCodes() {
        return codes;
    }

    public String[] getEndTimes() {
        return endTimes;
    }


    @Override
    protected void parseDataJSON(JSONObject jsonObject) {

    }

    @Override
    protected void parseDataString(String dataString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dataString);
            // Both keys are read before either is parsed, so a missing packagedata leaves
            // headerData set but count and weekCount null.
            headerData = jsonObject.getString("headerdata");
            packageData = jsonObject.getString("packagedata");
            JSONObject headerObject = new JSONObject(headerData);
            count = headerObject.getString("count");
            weekCount = headerObject.getString("weekcount");

            // The arrays are allocated only after the header parses; an empty packagedata "[]"
            // yields four arrays of length zero.
            JSONArray jsonArray = new JSONArray(packageData);
            int size = jsonArray.length();
            titles = new String[size];
            contents = new String[size];
            codes = new String[size];
            endTimes = new String[size];
            for (int i = 0; i < size; i++) {
                JSONObject dataObject = jsonArray.getJSONObject(i);
                // String.valueOf makes numeric values text, e.g. code 8801 becomes "8801"; a
                // missing key throws, ending the loop with the remaining slots null.
                titles[i] = String.valueOf(dataObject.get("title"));
                contents[i] = String.valueOf(dataObject.get("content"));
                codes[i] = String.valueOf(dataObject.get("code"));
                endTimes[i] = String.valueOf(dataObject.get("endtime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
