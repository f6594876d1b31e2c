/*
 * Builds request parameters by copying the caller's map and adding the stored user id under
 * "user_id" when one exists.
 */
package com.dtk.lib_net.params;

import android.content.Context;

import com.calroto.shoppingguide.util.common.LoginChecker;

import java.util.HashMap;
import java.util.Map;

/** The parameters of an API request: the request's own, and the user's id when one is logged in. */
public class ApiParams {

    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        // Copying leaves the caller's map unchanged; params must not be null, and any "user_id"
        // the caller put is replaced by the stored one.
        Map<String, String> all = new HashMap<>(params);
        String userId = LoginChecker.getUserId(context);
        if (userId != null) {
            all.put("user_id", userId);
        }
        return all;
    }
}
