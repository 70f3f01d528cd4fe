/*
 * Relies entirely on ResponseData's parsing for state, msg and data; its parseDataJSON ignores the
 * data object.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONObject;

public class GenericResponseData extends ResponseData {
	
	public GenericResponseData(String rawResponse) {
		super(rawResponse);
	}

	@Override
	protected void parseDataJSON(JSONObject dataJSONObj) {
		
	}
}
