package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

/**
 * Base of the requests made with a code, the app ID and a time; the subclass sends them.
 */
public abstract class SignedRequestData extends BaseRequestData {

	/**
	 * Only ctx is passed on to the superclass; this class stores no other argument.
	 */
	public SignedRequestData(Context ctx, String code, String appId, String time) {
		super(ctx);
	}
}
