/*
 * Runs one HTTP request per instance on a shared five-thread pool, optionally showing a progress
 * dialog on the given Activity. Callers configure the request through chained setters and then
 * call executeOnHttpTaskExecutor. doInBackground signs the request, opens the connection, writes
 * the params as the body and reads the reply, retrying on failure. onPostExecute then hands a
 * status code and a message to the AsyncHttpResponse. The signature covers the headers plus either
 * the URL query or the params, so the URL, headers and params must all be set before execution.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.AccessHttpService;
import com.belrevex.open.fastaccess.channel.MyProgressDialog;
import com.belrevex.sdk.common.RStrings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpTask extends AsyncTask<Void, Void, HttpTaskResult> {
	
	/**
	 * Shared by all instances, so worker thread names are numbered 1, 2, 3 and so on across the
	 * process.
	 */
	private static AtomicInteger taskIdGenerator= new AtomicInteger(1);
	
	/**
	 * Static, so all tasks share at most five concurrent requests, and further tasks wait in the
	 * pool's queue.
	 */
	private static final Executor executor = Executors.newFixedThreadPool(5, new ThreadFactory() {
		
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r);
			thread.setName("belrevex_http_task_" + taskIdGenerator.getAndIncrement());
			return thread;
		}
	});

	/**
	 * Both timeouts are in milliseconds and are passed straight to HttpURLConnection.
	 */
	private int readTimeout = 10000;
	private int connectTimeout = 15000;
	/**
	 * Counts down on each failure in doInBackground, so 0 means a single attempt.
	 */
	private int retiesTimes = 0;
	
	private String url;
	/**
	 * An already-encoded query string. It serves as the request body, and also as signing input
	 * when the URL carries no query.
	 */
	private String params;
	/**
	 * A copy of the shared default headers, so sign() adding and removing its entry only touches
	 * this task's map.
	 */
	private Map<String, String> headers = new HashMap<String, String>(AccessHttpService.getHeaders());
	private AsyncHttpResponse iResponse;
	private String method = "GET";
	private boolean isHttps = false;
	
	private boolean isShowProgressDialog = true;

	private MyProgressDialog dialog;
	private Activity activity;

	public HttpTask(Activity activity, AsyncHttpResponse iResponse) {
		this.activity = activity;
		this.iResponse = iResponse;
	}

	public HttpTask setTimeout(int readTimeout, int connectTimeout) {
		this.readTimeout = readTimeout;
		this.connectTimeout = connectTimeout;
		return this;
	}

	public HttpTask setUrl(String url) {
		this.url = url;
		return this;
	}

	public HttpTask setParams(String params) {
		this.params = params;
		return this;
	}

	/**
	 * Values are URL-encoded as UTF-8 but keys are not, and LinkedHashMap keeps the caller's
	 * iteration order. A null value becomes the text "null".
	 */
	public HttpTask setParams(Map<String, String> params) {
		Map<String, String> encoded = new LinkedHashMap<String, String>();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encoded.put(entry.getKey(), URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("fastaccess", "setParams", e);
		}
		setParams(mapToString(encoded));
		return this;
	}

	/**
	 * Passing false leaves the current method unchanged rather than resetting it to GET.
	 */
	public HttpTask setPost(boolean isPost) {
		if (isPost)
			method = "POST";
		return this;
	}

	public HttpTask setPut() {
		method = "PUT";
		return this;
	}

	public HttpTask setDELETE() {
		method = "DELETE";
		return this;
	}

	public HttpTask setHttps(boolean isHttps) {
		this.isHttps = isHttps;
		return this;
	}

	public HttpTask setShowProgressDialog(boolean isShowProgressDialog) {
		this.isShowProgressDialog = isShowProgressDialog;
		return this;
	}

	/**
	 * Merges into the existing map, so a key passed in a later call overrides the earlier value.
	 */
	public HttpTask setHeaders(Map<String, String> headers) {
		if (this.headers == null) {
			this.headers = headers;
		} else {
			this.headers.putAll(headers);
		}
		return this;
	}

	public HttpTask setRetiesTimes(int retiesTimes) {
		this.retiesTimes = retiesTimes;
		return this;
	}

	@Override
	protected void onPreExecute() {
		if (isShowProgressDialog) {
			try {
				dialog = new MyProgressDialog(activity, RStrings.get("Key_Request_Network"));
				dialog.show();
			} catch (Exception e) {
				Log.e("fastaccess", "onPreExecute", e);
			}
		}
	}

	@Override
	protected HttpTaskResult doInBackground(Void... params) {
		HttpTaskResult result = new HttpTaskResult();
		// The check at 10 caps the loop at nine attempts even when retiesTimes is larger. In that
		// case the result keeps whatever HttpTaskResult starts with.
		int i = 0;
		while (true) {
			i++;
			if (i >= 10) {
				break;
			}
			try {
				// Signing is redone on every attempt.
				sign();
				result.setMsg(doHttp(url));
				result.setStatus(1);
				break;
			} catch (SocketTimeoutException e) {
				if (--retiesTimes >= 0) {
					continue;
				}
				result.setMsg("read timeout,url:" + url + ",msg:" + e.getMessage());
				result.setStatus(3);
				break;
			} catch (ConnectException e) {
				if (--retiesTimes >= 0) {
					continue;
				}
				result.setMsg("connect timeot,url:" + url + ",msg:" + e.getMessage());
				result.setStatus(2);
				break;
			} catch (Exception e) {
				if (--retiesTimes >= 0) {
					continue;
				}
				result.setMsg("other errors,url:" + url + ",msg:" + e.getMessage());
				result.setStatus(4);
				break;
			}
		}
		return result;
	}
	
	private void sign() {
		// Removing the old entry keeps a previous attempt's signature out of the signed content.
		headers.remove("sign");
		// TreeMap sorts the keys, so the signed string does not depend on insertion order, and
		// header entries are signed together with the parameters.
		Map<String, String> signMap = new TreeMap<String, String>(headers);
		//URL 带参数时用 URL 中的参数签名，否则用 params
		int index = url.indexOf("?");
		// A URL ending in "?" counts as having no query and falls back to params.
		if (index != -1 && index != url.length() - 1) {
			String pStr = url.substring(index+1);
			signMap.putAll(stringToMap(pStr));
			if (!TextUtils.isEmpty(params)) {
				LogUtil.w("URL和Map都带参数了");
			}
		}else{
			signMap.putAll(stringToMap(params));
		}
		// Example: headers {a=1} and params "c=3&b=2" give "a=1&b=2&c=3". The digest is taken over
		// that string plus "|" and the fixed key.
		String signStr = mapToString(signMap);
		String key = "12345";
		String sign = MD5Util.toMD5(signStr + "|" + key);
		headers.put("sign", sign);
	}

	@Override
	protected void onPostExecute(HttpTaskResult result) {
		super.onPostExecute(result);
		if (isShowProgressDialog && dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				Log.e("fastaccess", "onPostExecute", e);

			}
		}
		// Runs on the UI thread after the dialog has been dismissed.
		iResponse.getMsg(result.getStatus(), result.getMsg());
	}

	private String doHttp(String url) throws Exception {
		HttpURLConnection conn = createHttpConn(url);
		writeMsg(conn, params);
		return readMsg(conn);
	}

	private HttpURLConnection createHttpConn(String url) throws Exception {
		URL dataUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) dataUrl.openConnection();
		conn.setReadTimeout(readTimeout);
		conn.setConnectTimeout(connectTimeout);
		conn.setRequestMethod(method);
		conn.setDoInput(true);
		// Output is enabled only when params hold non-blank text, matching the check in writeMsg.
		conn.setDoOutput(isNotEmpty(params));
		fillProperties(conn, headers);
		conn.connect();
		return conn;
	}

	private String readMsg(HttpURLConnection conn) throws Exception {
		BufferedReader reader = null;
		try {
			int responseCode = conn.getResponseCode();
			// Codes 200–399 read the normal stream and all others read the error body. As a
			// result, an HTTP error still returns its text with status 1.
			if (200 <= responseCode && responseCode < 400) {
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			} else {
				reader = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "UTF-8"));
			}
			StringBuilder sb = new StringBuilder();
			String line;
			// Line breaks are dropped, so a multi-line body comes back joined into one line.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} finally {
			if (reader != null)
				reader.close();
		}
	}

	private void writeMsg(HttpURLConnection conn, String postData) throws IOException {
		if (isNotEmpty(postData)) {
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// getBytes uses the platform default charset. Params built from a map are already
			// ASCII after URL encoding.
			dos.write(postData.getBytes());
			dos.flush();
			dos.close();
		}
	}

	private void fillProperties(HttpURLConnection conn, Map<String, String> headers) {
		if (headers != null && !headers.isEmpty()) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				conn.addRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}

	private String mapToString(Map<String, String> params) {
		StringBuilder postData = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (postData.length() != 0) {
				postData.append("&");
			}
			// Entries are joined in the map's iteration order, and an empty map gives "".
			postData.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return postData.toString();
	}
	
    private Map<String, String> stringToMap(String str) {
        Map<String, String> paramMap = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(str)) {
			String[] split = str.split("&");
			for (String s : split) {
				//这里也有可能出问题   那==呢，===呢
				String[] keyAndValue = s.split("=");
				if(keyAndValue.length != 1){
					StringBuilder equalSign = new StringBuilder("");
					String temp = s;
					while (temp.endsWith("=")) {
						temp = temp.substring(0, temp.length() - 1);
						equalSign.append("=");
					}
					keyAndValue = temp.split("=");
					paramMap.put(keyAndValue[0].trim(), keyAndValue[1].trim() + equalSign.toString());
				}else{
					paramMap.put(keyAndValue[0].trim(), "");
				}
			}
		}
        return paramMap;
    }

	private boolean isNotEmpty(String str) {
		// Whitespace-only text counts as empty, so no body is written for it.
		return str != null && str.trim().length() > 0;
	}

	/**
	 * Both entry points use the shared pool rather than AsyncTask's default executor.
	 */
	public void executeOnHttpTaskExecutor() {
		executeOnExecutor(executor);
	}
	
	public void execute() {
		executeOnExecutor(executor);
	}
	
	
}
