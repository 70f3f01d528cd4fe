/*
 * Performs blocking HTTP GET or POST calls with Apache HttpClient and returns the response body as
 * a string. getRequest builds the request, encoding parameters into a UTF-8 form body for POST or
 * into the query string for GET. syncConnect executes it with retries, a one-second pause between
 * attempts and 15-second connect and read timeouts. A completed exchange of any status ends the
 * loop, and only a 200 produces text.
 */
package com.melsalia.mixsdk.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class JoyHttpUtils {
	/**
	 * Maximum attempts per call; the last attempt that fails with an IOException or one of its
	 * subclasses rethrows it.
	 */
	private static int RECONNECT_TIMES = 3;

	private static HttpUriRequest getRequest(final String url, List listParam, final HttpMethod method) {
		String requestUrl = url;
		HttpRequestBase request;
		if(method.equals(HttpMethod.POST)) {
			try {
				HttpPost postRequest = new HttpPost(requestUrl);
				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(listParam, HTTP.UTF_8);
				postRequest.setEntity(formEntity);
				request = postRequest;
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		} else {
			if (requestUrl.indexOf("?") < 0) {
				requestUrl += "?";
			}
			if (listParam != null && listParam.size() > 0) {
				NameValuePair pair;
				for (Object param : listParam) {
					pair = (NameValuePair) param;
					try {
						requestUrl += "&" + pair.getName() + "=" + URLEncoder.encode(pair.getValue(), HTTP.UTF_8);
					} catch (UnsupportedEncodingException e) {
						// The fallback uses the platform default charset when UTF-8 is reported
						// unsupported.
						requestUrl += "&" + pair.getName() + "=" + URLEncoder.encode(pair.getValue());
						e.printStackTrace();
					}
				}
			}
			request = new HttpGet(requestUrl);
		}
		return request;
	}
	
	/**
	 * Defaults to POST.
	 */
	public static String syncConnect(String url, List listParam) throws IOException {
		return syncConnect(url, listParam, HttpMethod.POST);
	}

	public static String syncConnect(String url, List listParam, final HttpMethod method) throws IOException {
		BufferedReader input = null;
		String to_return = null;

		for (int i = 0; i < RECONNECT_TIMES; i++) {
			boolean closed = false;
			try {
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
				HttpConnectionParams.setSoTimeout(httpParameters, 15000);

				HttpUriRequest request = getRequest(url, listParam, method);

				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				org.apache.http.HttpResponse response = client.execute(request);
				// 检查响应码
				if (response.getStatusLine().getStatusCode() == 200) {
					// 读取内容
					input = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
					StringBuilder sb = new StringBuilder();
					String line = input.readLine();
					while (line != null) {
						sb.append(line);
						line = input.readLine();
					}
					// Lines are joined with no separator, so line breaks in the body are dropped.
					to_return = sb.toString();
				}
				// A non-200 response also ends the retries
				closed = true;
			} catch (ClientProtocolException e) {
				Log.e("HttpConnection", e.getMessage(), e);
				// Earlier attempts fall through to the one-second sleep and retry; the final one
				// rethrows.
				if (i >= RECONNECT_TIMES - 1) {
					throw e;
				}
			} catch (UnknownHostException e) {
				Log.e("HttpConnection", e.getMessage(), e);
				if (i >= RECONNECT_TIMES - 1) {
					throw e;
				}
			} catch (IOException e) {
				Log.e("HttpConnection", e.getMessage(), e);
				if (i >= RECONNECT_TIMES - 1) {
					throw e;
				}
			} catch (Throwable e) {
				Log.e("HttpConnection", e.getMessage(), e);
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The break sits in finally so the reader is closed before leaving the loop.
				if (closed) {
					break;
				}
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Null when the status was not 200 or when the attempts ended with non-IO errors.
		return to_return;
	}
	
	public static String syncConnectGet(String url, List listParam) throws IOException {
		return syncConnect(url, listParam, HttpMethod.GET);
	}
}
