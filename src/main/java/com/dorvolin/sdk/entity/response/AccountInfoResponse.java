package com.dorvolin.sdk.entity.response;

/**
 * Same reply as AccountResponse: the account in "data".
 */
public class AccountInfoResponse extends AccountResponse {

	/**
	 * Adds nothing, so parsing and getAccount come straight from AccountResponse.
	 */
	public AccountInfoResponse(String rawResponse) {
		super(rawResponse);
	}
}
