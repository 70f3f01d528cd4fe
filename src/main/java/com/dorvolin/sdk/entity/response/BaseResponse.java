package com.dorvolin.sdk.entity.response;

import com.dorvolin.sdk.app.network.entity.response.ResponseData;

/**
 * A server reply {"state", "msg", "data"}: state 1 is success, any other state gives getError().
 */
public class BaseResponse extends ResponseData {

	/**
	 * Adds nothing to ResponseData; subclasses override parseDataJSON to read "data".
	 */
	public BaseResponse(String rawResponse) {
		super(rawResponse);
	}
}
