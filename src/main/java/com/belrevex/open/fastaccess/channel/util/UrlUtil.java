package com.belrevex.open.fastaccess.channel.util;

import java.util.UUID;

public class UrlUtil {
	/** Appends a fresh uuid parameter, so that no cache answers the request. */
	public static String addUUID(String url) {
		// Uses "&" when the URL already has a query, "?" otherwise.
		return url + (url.contains("?") ? "&" : "?") + "uuid=" + UUID.randomUUID();
	}
}
