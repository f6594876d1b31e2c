/*
 * Opens the system's wireless and network settings screen as an activity started from the given
 * one.
 */
package com.calroto.shoppingguide.util.net;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system's network settings, from a "no network" view. */
public class NetSettingHelper {

    public static void openNetSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
