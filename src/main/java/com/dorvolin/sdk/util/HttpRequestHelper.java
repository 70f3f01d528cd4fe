/*
 * Sends a BaseRequest over HTTP and returns the response body as text, or an empty string when
 * nothing usable arrives. sendRequestByMethod picks the path from the request's method; POST goes
 * through postWithRetry, which calls postOnce until a non-empty body comes back or the tries run
 * out. postOnce opens the connection, writes the form-encoded parameters and hands the still-open
 * connection to readResponse, which reads the body only on status 200.
 */
package com.dorvolin.sdk.util;

import android.text.TextUtils;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.request.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Same as HttpRequestUtil for any BaseRequest, but with a fixed 15000 ms timeout.
 */
public class HttpRequestHelper {

    /**
     * Uses a try count of 1, so a failed POST is not repeated.
     */
    public static String sendRequest(BaseRequest data) {
        return sendRequestByMethod(data, 1);
    }

    /**
     * A method other than "POST" or "GET", including null since equals is called on the literal,
     * returns the empty string.
     */
    public static String sendRequestByMethod(BaseRequest reqData,  int retryCount) {
        String requestMethod = reqData.getRequestMethod();
        String response = "";
        if ("POST".equals(requestMethod)) {
            response = postWithRetry(reqData, retryCount);
        } else if ("GET".equals(requestMethod)) {
            response = getRequest(reqData, retryCount);
        }
        return response;
    }

    private static String readResponse(HttpURLConnection connection){
        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;
        String response = "";
        try {
            // getResponseCode sends the request if needed and waits for the reply; any status
            // other than 200 leaves the response empty and the error stream unread.
            int responseCode = connection.getResponseCode();
            LogUtil.logInfo("HttpURLConnection responseCode : " +responseCode);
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
                // All bytes are gathered before decoding, so a UTF-8 character split across two
                // 1024-byte reads stays whole.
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

    private static String postOnce(BaseRequest requestData) {
        String requestUrl = requestData.getRequestUrl();
        String encodedRequestParams = requestData.getEncodedRequestParams();
        String plainRequestParams = requestData.getRawRequestParams();
        LogUtil.logInfo("requestUrl : " + requestUrl);
        LogUtil.logInfo("requestParams : " + plainRequestParams);
        String response = "";
        HttpURLConnection connection = null;

        OutputStream outputStream = null;
        DataOutputStream dos= null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Timeouts and headers must be set before getOutputStream, which opens the connection;
            // after that they can no longer be changed.
            connection.setConnectTimeout(Constants.TIMEOUT_MS);
            connection.setReadTimeout(Constants.TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            connection.setRequestProperty("wToken", Constants.requestSign);
            outputStream = connection.getOutputStream();
            dos = new DataOutputStream(outputStream);
            // The body is the already encoded parameter string; getBytes() uses the platform
            // default charset.
            dos.write(encodedRequestParams.getBytes());
            dos.flush();
            // The body is read before the finally block disconnects, so the connection must stay
            // open until readResponse returns.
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

    private static String postWithRetry(BaseRequest requestData, int retryCount) {
        String response = "";
        // A retryCount of 0 or less makes no attempt and returns the empty string; with 3,
        // postOnce runs up to three times and stops at the first non-empty body.
        for (int i = 0; i < retryCount; i++) {
            response = postOnce(requestData);
            if (!TextUtils.isEmpty(response)) {
                return response;
            }
        }
        return response;
    }

    private static String getRequest(BaseRequest requestData, int retryCount) {
        return null;
    }
}
