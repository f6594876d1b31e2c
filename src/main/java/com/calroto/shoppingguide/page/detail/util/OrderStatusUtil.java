/*
 * Converts between order status display names and status codes through fixed switch tables.
 * statusToCode turns a name into one of five codes, and codeToText turns a code back into text. An
 * empty, null or unmatched input gives an empty string in both methods.
 */
package com.calroto.shoppingguide.page.detail.util;

import android.text.TextUtils;

public class OrderStatusUtil {
    public static String codeToText(String code, boolean dashForLose) {
        if (TextUtils.isEmpty(code)) return "";
        String text = "";
        switch (code) {
            case "ALL":
                text = "";
                break;
            case "HAS_PAID":
                text = "";
                break;
            case "HAS_ARRIVE":
                text = "";
                break;
            case "HAS_ACCOUNT":
                text = "";
                break;
            case "HAS_LOSE_EFFICACY":
                // Only the lost-efficacy code depends on dashForLose, which turns its text into
                // "--".
                text = dashForLose ? "--" : "";
                break;
        }
        return text;
    }

    public static String statusToCode(String statusName) {
        if (TextUtils.isEmpty(statusName)) return "";
        String code = "";
        switch (statusName) {
            case "全部状态":
                code = "ALL";
                break;
            case "已结算":
                code = "HAS_ACCOUNT";
                break;
            case "已到账":
                code = "HAS_ARRIVE";
                break;
            case "已付款":
                code = "HAS_PAID";
                break;
            case "已失效":
                code = "HAS_LOSE_EFFICACY";
                break;
        }
        return code;
    }
}
