/*
 * Checks user input by length and regular expressions: password length, 6–15 letters or digits,
 * and 11-digit phone numbers.
 */
package com.dorvolin.sdk.util;

import android.text.TextUtils;

public class ValidateUtil {

    /**
     * 判断密码长度是否合法
     */
    public static boolean isPasswordLengthValid(String psw) {
        return !TextUtils.isEmpty(psw) && psw.length() >= 6 && psw.length() <= 16;
    }

    /**
     * 判断是否为数字或字母
     */
    public static boolean isAlphanumeric(String str){
        String regExp = "^[0-9A-Za-z]{6,15}$";
        // matches needs the whole string to fit; a null str throws NullPointerException.
        return str.matches(regExp);
    }

    public static boolean isPhoneNumber(String phoneNumber){
        String phoneNumRegx = "[1][0-9]{10}";
        // Accepts exactly eleven digits starting with 1; a null phoneNumber throws.
        return phoneNumber.matches(phoneNumRegx);
    }
}
