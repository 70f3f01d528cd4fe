package com.melsalia.mixsdk.entity;

/**
 * 渠道登录成功返回的数据
 */
public class SuccessEntity {
    private String token;
    /**
     * uid is an int and reads 0 until set.
     */
    private int uid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
