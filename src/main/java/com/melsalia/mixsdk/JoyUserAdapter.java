/*
 * Base IUser implementation whose account operations do nothing and whose account center reports
 * false. Each channel subclass must decide isSupportMethod itself.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适配器,默认不支持
 */
public  abstract class JoyUserAdapter implements IUser {

    @Override
    public void exit() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void setFloatStatus(int status) {

    }

    @Override
    public abstract boolean isSupportMethod(String method);

    @Override
    public void submitExtraData(UserExtraData userExtraData) {

    }

    /**
     * Returns a JSON object holding only a "rand" field: the current time in milliseconds as a
     * string. A JSON failure is printed, and whatever was built is still returned.
     */
    @Override
    public String getsdkExtension() {
        JSONObject result = new JSONObject();
        try {
            result.put("rand",
                    String.valueOf(Calendar.getInstance().getTimeInMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
