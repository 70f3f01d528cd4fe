/*
 * Parses a gift list reply into four parallel arrays, where index i of giftIds, names, contents
 * and isReceived all describe the i-th entry of the data array. Only state "1" means success; any
 * other state keeps msg instead.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 礼包列表
 */
public class GiftListResponse extends ResponseData {

	private String state;

	private String msg;

	private String data;

	private String[] giftIds;

	private String[] names;

	private String[] contents;

	private String[] isReceived;

	public GiftListResponse(String mResponse) {
		super(mResponse);
	}

	public String[] getGiftIds() {
		return giftIds;
	}

	public String[] getNames() {
		return names;
	}

	public String[] getContents() {
		return contents;
	}

	public String[] getIsReceived() {
		return isReceived;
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
				JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
				int size = jsonArray.length();
				// All four arrays get the same length before the loop, so for an empty data array
				// each is non-null with length zero.
				giftIds = new String[size];
				names = new String[size];
				contents = new String[size];
				isReceived = new String[size];
				for (int i = 0; i < size; i++) {
					JSONObject dataObject = jsonArray.getJSONObject(i);
					// get plus String.valueOf turns any value type into text, so a numeric gift_id
					// 12 becomes "12"; a missing key throws and stops the loop, leaving later
					// slots null.
					giftIds[i] = String.valueOf(dataObject.get("gift_id"));
					names[i] = String.valueOf(dataObject.get("name"));
					contents[i] = String.valueOf(dataObject.get("content"));
					isReceived[i] = String.valueOf(dataObject.get("is_receive"));
				}
			} else {
                msg = jsonObject.getString("msg");
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
