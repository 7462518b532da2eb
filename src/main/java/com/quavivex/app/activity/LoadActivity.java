/*
 * Splash screen that picks the next screen from saved credentials: when both the stored account
 * and password are non-empty it opens MainActivity, otherwise LoginActivity, in each case after a
 * 2-second delay on the inherited handler.
 */
package com.quavivex.app.activity;

import android.content.Intent;
import android.text.TextUtils;

import lib.core.android.util.PrefsUtils;

import com.quavivex.app.R;
import com.quavivex.app.common.base.BaseActivity;

import org.apache.log4j.Logger;

public class LoadActivity extends BaseActivity {

    private final Logger logger = Logger.getLogger(LoadActivity.class);

    @Override
    public void initViews() {
        setContentView(R.layout.activity_load);
    }

    @Override
    public void initData() {
        String account = PrefsUtils.getString("account");
        String pwd = PrefsUtils.getString("password");

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            //已经登录，去主页面
            gotoMain();
        } else {
            //还未登录，去登录页面
            gotoLogin();
        }
    }

    private void gotoLogin() {
        logger.debug("gotoLogin...");
        // The delayed task starts the next screen and then finishes this one, so Back from there
        // does not return to the splash.
        handler.postDelayed(() -> {
            startActivity(new Intent(LoadActivity.this, LoginActivity.class));
            finish();
        }, 2000);
    }

    private void gotoMain() {
        logger.debug("gotoMain...");
        handler.postDelayed(() -> {
            startActivity(new Intent(LoadActivity.this, MainActivity.class));
            finish();
        }, 2000);
    }
}
