/*
 * Parses the reply to a payment request. On state "1" it reads pay_type, sub_pay_type and order_sn
 * from the nested data object, then html, url and params; any other state keeps only msg. The
 * getters expose these values for whichever payment step follows.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponse extends ResponseData {

    private String state;

    private String msg;

    private String data;

    private String payType;

    private String subPayType;

    private String orderSn;

    private String url;

    private String html;

    private String params;

    public String getStates() {
        return state;
    }

    public String getPayType() {
        return payType;
    }

    public String getSubPayType() {
        return subPayType;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }

    public String getParams() {
        return params;
    }


    @Override
    public String getMsg() {
        return msg;
    }


    public PaymentResponse(String mResponse) {
        super(mResponse);
    }

    @Override
    protected void parseDataJSON(JSONObject jsonObject) {

    }

    @Override
    protected void parseDataString(String dataString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dataString);
            state = jsonObject.getString("state");
            if (state.equals("1")) {
                data = jsonObject.getString("data");
                JSONObject jsonData = new JSONObject(data);
                // pay_type, sub_pay_type and order_sn are required; a missing one throws before
                // the branch below, so html, url and params stay null.
                payType = jsonData.getString("pay_type");
                subPayType = jsonData.getString("sub_pay_type");
                orderSn = jsonData.getString("order_sn");
                // The branch is chosen by the pair of types. For example, pay_type "wftpay" with
                // sub_pay_type "qqpay" takes the fourth branch, and a pair not listed, such as
                // "nowpay" with "qqpay", falls to the last one. Each branch reads the same html,
                // url and params keys.
                if (payType.equals("nowpay") && subPayType.equals("wechatpay")) {
                    html = jsonData.getString("html");
                    url = jsonData.getString("url");
                    params = jsonData.getString("params");
                } else if (payType.equals("nowpay") && subPayType.equals("alipay")) {
                    html = jsonData.getString("html");
                    url = jsonData.getString("url");
                    params = jsonData.getString("params");
                } else if (payType.equals("alipay") && subPayType.equals("alipay")) {
                    html = jsonData.getString("html");
                    url = jsonData.getString("url");
                    params = jsonData.getString("params");
                } else if (payType.equals("wftpay") && (subPayType.equals("wechatpay") || subPayType.equals("alipay") || subPayType.equals("qqpay"))) {
                    html = jsonData.getString("html");
                    url = jsonData.getString("url");
                    params = jsonData.getString("params");
                } else {
                    // In every branch html is read first, then url, then params, so a body missing
                    // params keeps html and url set and leaves params null.
                    html = jsonData.getString("html");
                    url = jsonData.getString("url");
                    params = jsonData.getString("params");
                }
            } else {
                msg = jsonObject.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
