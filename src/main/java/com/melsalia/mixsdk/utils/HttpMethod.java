package com.melsalia.mixsdk.utils;

/**
 * Only GET and POST can be named.
 */
public enum HttpMethod {
	GET, POST
}
