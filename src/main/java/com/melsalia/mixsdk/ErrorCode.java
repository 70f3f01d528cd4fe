package com.melsalia.mixsdk;

/**
 * 网络访问错误码
 */
public class ErrorCode {

    //请求成功
    public static final int CODE_SUCCESS = 0;
    //请求失败
    public static final int CODE_FIAL = -1;
    //网络异常
    public static final int CODE_NETEXCEPTION = 1;
    //数据解析异常
    public static final int CODE_DATAEXCEPTION = 2;
    //IO交互异常
    public static final int CODE_IOEXCEPTION = 3;


}
