/*
 * Keeps the logged-in user's id in the private "user" preferences: login writes it, getUserId
 * reads it and isLogin tests it.
 */
package com.calroto.shoppingguide.util.common;

import android.content.Context;
import android.text.TextUtils;

/** Whether a user is logged in on this device: the login screen stores the user's id. */
public class LoginChecker {

    static final String PREFS = "user";
    static final String KEY_USER_ID = "user_id";

    public static boolean isLogin(Context context) {
        // A missing id (null) and an empty one both count as logged out.
        return !TextUtils.isEmpty(getUserId(context));
    }

    /** The logged-in user's id, or null. */
    public static String getUserId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER_ID, null);
    }

    public static void login(Context context, String userId) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // isLogin called right after already sees the new id.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_USER_ID, userId).apply();
    }
}
