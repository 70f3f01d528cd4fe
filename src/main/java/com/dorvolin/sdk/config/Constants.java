/*
 * Gathers the SDK's fixed settings as static members: result and failure codes with prebuilt Error
 * objects, complete endpoint URLs on a user host and a pay host, and the string names of request
 * and data fields. It also holds session values in public static fields that other classes read
 * directly, as the ID-card listeners do with loginToken. These values are the service URL, login
 * token, phone, request sign, flags and log settings. Those fields change through the matching
 * setters or by direct assignment, since they are public and not final.
 */
package com.dorvolin.sdk.config;

public class Constants {

    /**
     * Failure codes are negative and distinct, from -1001 to -1010, so none can equal
     * RESULT_SUCCESS.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int CODE_RESPONSE_NULL = -1001;
    public static final int CODE_USER_CANCEL = -1002;
    public static final int CODE_FLOAT_CLOSE_ERROR = -1005;
    public static final int CODE_ERROR_1010 = -1010;

    /**
     * The name is fully qualified because a bare Error would resolve to java.lang.Error. Each
     * constant is a single shared instance, created when the class loads, that pairs a code above
     * with its message. CODE_ERROR_1010 has no prebuilt instance.
     */
    public static final com.dorvolin.sdk.entity.Error ERROR_RESPONSE_NULL =
            new com.dorvolin.sdk.entity.Error(CODE_RESPONSE_NULL, "response is null");
    public static final com.dorvolin.sdk.entity.Error ERROR_USER_CANCEL =
            new com.dorvolin.sdk.entity.Error(CODE_USER_CANCEL, "user cancel the operation");
    public static final com.dorvolin.sdk.entity.Error ERROR_FLOAT_CLOSE =
            new com.dorvolin.sdk.entity.Error(CODE_FLOAT_CLOSE_ERROR, "float view close error");

    public static final String PLATFORM_ANDROID = "android";

    /**
     * Like every URL here this is a complete literal, so nothing is derived from URL_BASE or
     * URL_PAY_BASE at run time.
     */
    public static final String URL_ACTIVE = "https://user.gamesdk.example/?ac=active";
    public static final String URL_AGREEMENT = "http://user.gamesdk.example/agreement.html";

    public static final String SP_NAME = "sysdk_sp";
    public static final String SP_KEY_USERNAME = "sysdk_username";

    // Session state shared across the SDK, filled in through the setters below
    public static String serviceUrl = "";
    public static String loginToken = "";
    public static String loginPhone = "";
    public static String requestSign = "";
    /**
     * The three flags are Strings, not booleans, and keep the values shown until a setter or
     * direct assignment replaces them; compare them with equals.
     */
    public static String loginFlag = "1";
    public static String smsFlag = "0";
    public static String realNameFlag = "0";
    public static String appLogGameName = "";
    public static String appLogChannel = "";
    /**
     * Starts at 0 and changes only through setAppLogAid.
     */
    public static int appLogAid = 0;

    /**
     * Each setter is a plain assignment with no checks, so null or empty input is stored as given
     * and the last call wins.
     */
    public static final void setAppLogAid(int aid) {
        appLogAid = aid;
    }

    public static final void setServiceUrl(String url) {
        serviceUrl = url;
    }

    /**
     * The ID-card listeners read loginToken when clicked, so it must be set before those requests
     * are built if they are to carry the login's token.
     */
    public static final void setLoginToken(String token) {
        loginToken = token;
    }

    public static final void setLoginPhone(String phone) {
        loginPhone = phone;
    }

    public static final void setRequestSign(String sign) {
        requestSign = sign;
    }

    public static final void setLoginFlag(String flag) {
        loginFlag = flag;
    }

    public static final void setSmsFlag(String flag) {
        smsFlag = flag;
    }

    public static final void setRealNameFlag(String flag) {
        realNameFlag = flag;
    }

    public static final void setAppLogGameName(String gameName) {
        appLogGameName = gameName;
    }

    public static final void setAppLogChannel(String channel) {
        appLogChannel = channel;
    }

    public static final String VERSION = "v1.4.15";
    /**
     * The user endpoints below repeat this prefix as literals, so editing URL_BASE alone changes
     * none of them.
     */
    public static final String URL_BASE = "https://user.gamesdk.example/";
    public static final int TIMEOUT_MS = 15000;
    public static final int COUNTDOWN_SECONDS = 60;
    public static final String URL_REGISTER = "https://user.gamesdk.example/?ac=reg";
    public static final String URL_LOGIN = "https://user.gamesdk.example/?ac=login";
    public static final String URL_CHECK_TOKEN = "https://user.gamesdk.example/?ct=index&ac=checkToken";
    /**
     * Differs from URL_SMS_INDEX and URL_SMS only by lacking ct=index.
     */
    public static final String URL_SMS_LEGACY = "https://user.gamesdk.example/?ac=sms";
    public static final String URL_GUEST_LOGIN = "https://user.gamesdk.example/?ac=guestLogin";
    public static final String URL_SEND_EDIT_PWD_SMS = "https://user.gamesdk.example/?ac=sendEditPwdSms";
    /**
     * Same string as URL_SMS. As compile-time constants both refer to one interned String, but
     * editing one does not update the other.
     */
    public static final String URL_SMS_INDEX = "https://user.gamesdk.example/?ct=index&ac=sms";
    public static final String URL_CHECK_EDIT_PWD_SMS = "https://user.gamesdk.example/?ac=checkEditPwdSms";
    public static final String URL_EDIT_PWD = "https://user.gamesdk.example/?ac=editPwd";
    public static final String URL_BIND_PHONE = "https://user.gamesdk.example/?ct=user&ac=bindPhone";
    public static final String URL_CHECK_SMS = "https://user.gamesdk.example/?ct=index&ac=checkSms";
    public static final String URL_SMS = "https://user.gamesdk.example/?ct=index&ac=sms";
    public static final String URL_USER_INFO = "https://user.gamesdk.example/?ct=user&ac=getUserInfo";
    public static final String URL_EDIT_PWD_BY_OLD_PASSWORD = "https://user.gamesdk.example/?ct=user&ac=editPwdByOldPassword";
    public static final String URL_GAME_INFO = "https://user.gamesdk.example/?ct=sys&ac=getGameInfo";
    public static final String URL_ONLINE_KEFU = "https://user.gamesdk.example/?ct=sys&ac=getOnlineKefuUrl";
    public static final String URL_SYS_INFO = "https://user.gamesdk.example/?ct=sys&ac=getInfo";
    public static final String URL_VERIFY_IDCARD = "https://user.gamesdk.example/?ct=user&ac=verifyIdcard";
    /**
     * Differs from URL_REGISTER by its ct=index parameter, so the two strings are not equal.
     */
    public static final String URL_REG = "https://user.gamesdk.example/?ct=index&ac=reg";
    public static final String URL_PHONE_LOGIN = "https://user.gamesdk.example/?ct=index&ac=phoneLogin";
    public static final String URL_CHECK_USERNAME = "https://user.gamesdk.example/?ct=index&ac=checkUsername";
    public static final String URL_CREATE_ROLE = "https://user.gamesdk.example/?ct=index&ac=createRole";
    public static final String URL_ROLE_ONLINE = "https://user.gamesdk.example/?ct=index&ac=roleOnline";
    public static final String URL_ROLE_LEVEL = "https://user.gamesdk.example/?ct=index&ac=roleLevel";
    public static final String URL_SERVER_LOGIN = "https://user.gamesdk.example/?ct=index&ac=serverLogin";
    public static final String URL_HOT_NEW_GAME_NOTICE = "https://user.gamesdk.example/?ct=notice&ac=getHotNewGameNoticeList";
    public static final String URL_VERIFY_DYNAMIC_PASSWORD = "https://user.gamesdk.example/?ct=index&ac=verifyDynamicPassword";
    public static final String URL_SHARE_INFO = "https://user.gamesdk.example/?ct=share&ac=getShareInfo";
    public static final String URL_LOGIN_NOTICE = "https://user.gamesdk.example/?ct=notice&ac=checkLoginNotice";
    public static final String URL_REGEXP = "https://user.gamesdk.example/?ct=sys&ac=getRegexp";
    public static final String URL_USER_GAME_NOTICE = "https://user.gamesdk.example/?ct=notice&ac=checkUserGameNotice";
    public static final String URL_TOKEN_VERITY = "https://user.gamesdk.example/?ct=index&ac=tokenVerity";
    /**
     * Pay endpoints use a second host and, like the user ones, are written out in full rather than
     * built from this base.
     */
    public static final String URL_PAY_BASE = "https://pay.gamesdk.example/";
    public static final String URL_CHECK_H5_PAY_SIGN = "https://pay.gamesdk.example/?ct=index&ac=checkH5PaySign";
    public static final String URL_GET_PAYMENT = "https://pay.gamesdk.example/?ct=index&ac=getPayment";
    /**
     * Unlike the others, these two add a path segment and carry ct=index without an ac parameter.
     */
    public static final String URL_PAY_QUERY = "https://pay.gamesdk.example/query?ct=index";
    public static final String URL_PAY_ORDER = "https://pay.gamesdk.example/order?ct=index";
    public static final String URL_CHECK_WEB_PAY_SIGN = "https://pay.gamesdk.example/?ct=index&ac=checkWebPaySign";

    /**
     * Parameter names for device and app details. Several values recur below under other names,
     * for example app_id, device_id, app_name and package_name in the _REQ keys.
     */
    public static final String KEY_DEVICE_ID_PARAM = "device_id";
    public static final String KEY_APP_ID_PARAM = "app_id";
    public static final String KEY_APP_CHANNEL_PARAM = "app_channel";
    public static final String KEY_SYSTEM_NAME_PARAM = "system_name";
    public static final String KEY_SYSTEM_VERSION_PARAM = "system_version";
    public static final String KEY_APP_VERSION_PARAM = "app_version";
    public static final String KEY_APP_NAME_PARAM = "app_name";
    public static final String KEY_SDK_VERSION_PARAM = "sdk_version";
    public static final String KEY_PACKAGE_NAME_PARAM = "package_name";
    public static final String KEY_IMEI_PARAM = "imei";
    public static final String KEY_SCREEN_SIZE_PARAM = "screen_size";
    public static final String KEY_PLATFORM_PARAM = "platform";
    public static final String KEY_IS_ROOT_PARAM = "is_root";
    public static final String KEY_IMSI_PARAM = "imsi";

    /**
     * KEY_CODE_PARAM and KEY_CODE further down hold the same string, so either constant yields
     * code.
     */
    public static final String KEY_TOKEN_PARAM = "token";
    public static final String KEY_TIME_PARAM = "time";
    public static final String KEY_USERNAME_PARAM = "username";
    public static final String KEY_PASSWORD_PARAM = "password";
    public static final String KEY_PHONE_PARAM = "phone";
    public static final String KEY_REG_TYPE_PARAM = "reg_type";
    public static final String KEY_CODE_PARAM = "code";

    public static final String KEY_GOODS_DESC = "goods_desc";
    public static final String KEY_SERVER = "server";

    /**
     * Same strings as the matching _PARAM keys above, so either name yields the same field.
     */
    public static final String KEY_APP_ID_REQ = "app_id";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_DEVICE_ID_REQ = "device_id";
    public static final String KEY_APP_NAME_REQ = "app_name";
    public static final String KEY_PACKAGE_NAME_REQ = "package_name";
    /**
     * This is a String, unlike the int RESULT_SUCCESS, so it must be checked with equals against
     * string data, not against the int codes.
     */
    public static final String RESULT_PAY_SUCCESS_CODE = "9000";
    public static final String KEY_PAYMENT_INFO = "payment_info";

    /**
     * Field names sharing their spelling with the payment values PayClickListener logs, such as
     * user_id and goods_name.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_GAME_ROLE_ID = "game_role_id";
    public static final String KEY_GAME_ROLE_NAME = "game_role_name";
    public static final String KEY_CP_TRADE_SN = "cp_trade_sn";
    public static final String KEY_MONEY = "money";
    public static final String KEY_MONEY_TYPE = "money_type";
    public static final String KEY_GOODS_ID = "goods_id";
    public static final String KEY_GOODS_NAME = "goods_name";

    public static final String KEY_STATE = "state";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    public static final String KEY_CODE = "code";

    /**
     * KEY_TOKEN and KEY_USERNAME repeat KEY_TOKEN_PARAM and KEY_USERNAME_PARAM, while KEY_ACCOUNT,
     * KEY_PIC and KEY_H5_GAME_URL appear nowhere else in this class.
     */
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PIC = "pic";
    public static final String KEY_H5_GAME_URL = "h5_game_url";
}
