/*
 * A plain page titled 签到, which the me page's sign-in row opens.
 */
package com.calroto.shoppingguide.page.point;

import com.calroto.shoppingguide.ui.activity.base.PlainPageActivity;

public class SignInActivity extends PlainPageActivity {

    public SignInActivity() {
        super("签到");
    }
}
