/*
 * Sends a BaseRequestData over HTTP and returns the response body as text, with the connect and
 * read timeout held in the static field timeoutMillis. Each public entry point sets that field and
 * then calls requestByMethod, which sends POST requests through postWithRetry and postOnce;
 * postOnce reads the field when it sets up the connection. The field is shared by every call, so
 * the timeout in force is whichever entry point set it last. readResponse keeps only a status-200
 * body, and every other outcome yields an empty string.
 */
package com.dorvolin.sdk.util;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.config.Constants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestUtil {
    /**
     * Starts at 0; calling requestByMethod before either entry point has set it leaves 0, which
     * HttpURLConnection treats as no timeout.
     */
    static int timeoutMillis = 0;

    public static String requestWithDefaultTimeout(BaseRequestData reqData) {
        timeoutMillis = Constants.TIMEOUT_MS;
        return requestByMethod(reqData, 1);
    }

    public static String requestWithTimeout(BaseRequestData reqData, int timeoutMs) {
        // timeoutMs is used for both connecting and reading: 5000 allows 5 s to connect and then
        // up to 5 s for each blocking read.
        timeoutMillis = timeoutMs;
        return requestByMethod(reqData, 1);
    }

    private static String readResponse(HttpURLConnection connection) {
        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;
        String response = "";
        try {
            int responseCode = connection.getResponseCode();
            LogUtil.logInfo("HttpURLConnection responseCode : " +responseCode);
            // Only status 200 is read; for any other code the error stream is left unread and the
            // empty string is returned.
            if (responseCode == 200) {
                inputStream = connection.getInputStream();
                bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                while (true) {
                    int len = inputStream.read(buf);
                    if (len <= 0) {
                        break;
                    }
                    bos.write(buf, 0, len);
                }
                // Bytes are collected in full before decoding, so a multi-byte UTF-8 character
                // that spans two 1024-byte reads is decoded correctly.
                response = new String(bos.toByteArray(), "utf-8");
                LogUtil.logInfo("response : [" + response + "]");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            IoUtil.closeQuietly(inputStream);
            IoUtil.closeQuietly(bos);
        }
        return response;
    }

    private static String postOnce(BaseRequestData requestData) {
        String requestUrl = requestData.getRequestUrl();
        String encodedRequestParams = requestData.getEncodedRequestParams();
        String plainRequestParams = requestData.getRawRequestParams();
        LogUtil.logDebug("requestUrl : " + requestUrl);
        LogUtil.logDebug("requestParams : " + plainRequestParams);
        String response = "";
        HttpURLConnection connection = null;

        OutputStream outputStream = null;
        DataOutputStream dos= null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Timeouts and headers must be set before getOutputStream opens the connection; later
            // changes are not allowed.
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            connection.setRequestProperty("wToken", Constants.requestSign);
            outputStream = connection.getOutputStream();
            dos = new DataOutputStream(outputStream);
            // The encoded parameters are sent as the form body, using the platform default charset
            // of getBytes().
            dos.write(encodedRequestParams.getBytes());
            dos.flush();
            // readResponse runs while the connection is still open; disconnect in the finally
            // block comes only after the body is in memory.
            response = readResponse(connection);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            IoUtil.closeQuietly(outputStream);
            IoUtil.closeQuietly(dos);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Public but uses whatever timeoutMillis already holds; any method besides "POST" and "GET"
     * returns the empty string.
     */
    public static String requestByMethod(BaseRequestData requestData,  int retryCount) {
        String requestMethod = requestData.getRequestMethod();
        String response = "";
        if ("POST".equals(requestMethod)) {
            response = postWithRetry(requestData, retryCount);
        } else if ("GET".equals(requestMethod)) {
            response = getRequest(requestData, retryCount);
        }
        return response;
    }

    private static String postWithRetry(BaseRequestData requestData, int retryCount) {
        String response = "";
        // Stops at the first non-empty body; with retryCount 2 and two failures, postOnce runs
        // twice and "" is returned. A count of 0 makes no request.
        for (int i = 0; i < retryCount; i++) {
            response = postOnce(requestData);
            if (!TextUtils.isEmpty(response)) {
                return response;
            }
        }
        return response;
    }

    private static String getRequest(BaseRequestData requestData, int retryCount) {
        return null;
    }
}
