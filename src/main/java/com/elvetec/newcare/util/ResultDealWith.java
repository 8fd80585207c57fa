package com.elvetec.newcare.util;

import android.content.Context;

/**
 * Common handling of a reply's ResultMessage code (callers pass it parsed as a double).
 */
public class ResultDealWith {

    // Token codes, as the stand-in server sends them: 1001 token invalid or expired, 1002 account not logged in.
    private static final int TOKEN_INVALID = 1001;
    private static final int NOT_LOGGED_IN = 1002;

    public static void resultDeailWith(double code, Context context) {
        int c = (int) code;
        if (c == 1000) {
            return;
        }
        if (c == TOKEN_INVALID || c == NOT_LOGGED_IN) {
            // Clear the login; MainActivity sends the user to the login screen on its next check.
            SharedPreference.write(context, "", "");
            utils.alert("登录已失效，请重新登录", context);
            return;
        }
        utils.alert("错误代码：" + c, context);
    }
}
