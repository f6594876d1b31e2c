/*
 * A second plain page with the same 设置 title and nothing of its own.
 */
package com.calroto.shoppingguide.page.personal.setting;

import com.calroto.shoppingguide.ui.activity.base.PlainPageActivity;

public class UserSettingNewActivity extends PlainPageActivity {

    public UserSettingNewActivity() {
        super("设置");
    }
}
