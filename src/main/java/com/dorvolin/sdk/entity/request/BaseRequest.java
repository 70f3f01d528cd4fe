/*
 * Abstract base for requests: subclasses supply the URL and extend buildRequestParams, whose map
 * starts with the device's imei and imsi. getEncodedRequestParams sorts the map by key, builds a
 * URL-encoded query string and an unencoded copy, and hands the encoded string to AvmpSigner
 * before returning it. getRawRequestParams returns null until getEncodedRequestParams has run.
 */
package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.util.AvmpSigner;
import com.dorvolin.sdk.util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest {
    
    protected Context mCtx;
    private String rawRequestParams;
    
    public BaseRequest(Context ctx) {
        mCtx = ctx;
    }
    
    public abstract String getRequestUrl();
    
    public String getRequestMethod() {
        return "POST";
    }
    
    /**
     * Subclasses call this first and add to the returned map, so imei and imsi are present unless
     * an override skips super.
     */
    public Map buildRequestParams() {
        Map params = new HashMap();
        
        // 公共参数部分
        params.put("imei", getIMEI());
        params.put("imsi", getIMSI());
        
        return params;
    }
    
    /**
     * Keys sort in String order, for example app_id, device_id, imei, imsi. Every value must be a
     * non-null String, because each one is cast and URL-encoded.
     */
    public String getEncodedRequestParams() {
        String encodedQueryString = "";
        StringBuffer rawStringBuffer = new StringBuffer();
        StringBuffer encodedStringBuffer = new StringBuffer();
        
        Map params = buildRequestParams();
        List keys = new ArrayList(params.keySet());
        // 按照参数key按照字母顺序排序
        Collections.sort(keys);
        try {
            for (Object key : keys) {
                String strKey = (String) key;
                String strValue = (String) params.get(key);
                rawStringBuffer.append(strKey + "=" + strValue + "&");
                // Only values are encoded: "a b&c" becomes "a+b%26c" in the encoded string but
                // stays "a b&c" in the raw copy.
                encodedStringBuffer.append(strKey + "=" + URLEncoder.encode(strValue, "utf-8") + "&");
            }
            
            // This drops the trailing "&". The base always adds two keys, so neither buffer is
            // empty when super was used; imei=1 and imsi=2 give "imei=1&imsi=2".
            encodedQueryString = encodedStringBuffer.toString().substring(0, encodedStringBuffer.length() - 1);
            rawRequestParams = rawStringBuffer.toString().substring(0, rawStringBuffer.length() - 1);
            // 签名随请求头 wToken 发出
            AvmpSigner.signWithAvmp(mCtx, encodedQueryString);
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        
        // If encoding fails, the empty string is returned, and rawRequestParams keeps its previous
        // value.
        return encodedQueryString;
    }
    
    protected String getIMEI() {
        return DeviceUtil.getIMEI(mCtx);
    }
    
    protected String getIMSI() {
        return DeviceUtil.getIMSI(mCtx);
    }
    
    public String getRawRequestParams() {
        return rawRequestParams;
    }

}
