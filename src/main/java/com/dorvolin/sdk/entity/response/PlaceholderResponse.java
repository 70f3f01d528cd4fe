package com.dorvolin.sdk.entity.response;

/**
 * A reply read for its state and message only.
 */
public class PlaceholderResponse extends BaseResponse {

	/**
	 * No parseDataJSON override, so nothing from "data" is kept.
	 */
	public PlaceholderResponse(String rawResponse) {
		super(rawResponse);
	}
}
