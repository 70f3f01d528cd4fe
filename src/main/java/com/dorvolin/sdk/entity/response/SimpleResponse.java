package com.dorvolin.sdk.entity.response;

/**
 * A reply read for its state and message only.
 */
public class SimpleResponse extends BaseResponse {

	/**
	 * Adds no fields; only the inherited state and message are meaningful.
	 */
	public SimpleResponse(String rawResponse) {
		super(rawResponse);
	}
}
