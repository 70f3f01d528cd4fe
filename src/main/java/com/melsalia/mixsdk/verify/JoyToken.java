package com.melsalia.mixsdk.verify;

/**
 * 登录验证结果: 成功时带平台用户ID、渠道用户ID、用户名和令牌, 失败时带错误信息
 */
public class JoyToken {
    private boolean success;
    private String userId;
    private String sdkUserId;
    private String userName;
    private String token;
    private String errorMsg;

    /**
     * A failed result: success stays false and the user fields stay null.
     */
    public JoyToken(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public JoyToken(String userId, String sdkUserId, String userName, String token) {
        // Only this constructor marks the token as successful.
        this.success = true;
        this.userId = userId;
        this.sdkUserId = sdkUserId;
        this.userName = userName;
        this.token = token;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
