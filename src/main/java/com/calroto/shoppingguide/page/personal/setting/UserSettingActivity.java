/*
 * A plain page that sets only its title, 设置, and nothing else.
 */
package com.calroto.shoppingguide.page.personal.setting;

import com.calroto.shoppingguide.ui.activity.base.PlainPageActivity;

public class UserSettingActivity extends PlainPageActivity {

    public UserSettingActivity() {
        super("设置");
    }
}
