/*
 * Logs in a fixed local user id when its one button is tapped, then closes, so the screen that
 * opened it comes back.
 */
package com.calroto.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calroto.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app709123.R;

/**
 * Stand-in for the sign-in service, which is not rebuilt here: its one button logs in this
 * device's local user and closes the page.
 */
public class UserLoginActivity extends AppCompatActivity {

    /**
     * Every login through this screen records this same id with LoginChecker.
     */
    static final String LOCAL_USER_ID = "10001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            LoginChecker.login(this, LOCAL_USER_ID);
            // Closes right after recording the login, so the user stays on this page no longer
            // than the tap.
            finish();
        });
    }
}
