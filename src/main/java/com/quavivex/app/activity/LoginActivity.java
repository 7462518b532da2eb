/*
 * Login screen that sends the account and password to the login API and, on success, stores the
 * account, the sent password and the returned token before opening MainActivity. attemptLogin
 * checks the form and calls requestLogin; initData fills in the saved account and, if a password
 * is stored, fills that in too and calls attemptLogin straight away, logging a returning user in
 * again without typing.
 */
package com.quavivex.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import lib.core.android.util.AppInfo;
import lib.core.android.util.PrefsUtils;
import lib.core.android.util.ToastUtils;
import lib.core.android.util.crypto.EncryptUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.R;
import com.quavivex.app.api.ApiFactory;
import com.quavivex.app.api.ResultSubscriber;
import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.http.HttpClientFactory;
import com.quavivex.http.Result;

import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.apache.log4j.Logger;

public class LoginActivity extends BaseActivity {

    private final static Logger logger = Logger.getLogger(LoginActivity.class);

    @BindView(R.id.account)
    EditText mAccountView;
    @BindView(R.id.password)
    EditText mPasswordView;

    /**
     * 发送登录请求
     *
     * @param account String
     * @param pwd     String
     */
    private void requestLogin(String account, String pwd) {
        JSONObject requestParams = new JSONObject();
        requestParams.put("account", account);
        //自动登录时的密码已是保存的密文
        boolean saved = !TextUtils.isEmpty(pwd) && pwd.equals(PrefsUtils.getString("password"));
        // A password equal to the stored value is taken as already encrypted and sent as is;
        // anything else is encrypted first. Example: typing "abc" sends and later stores
        // encrypt("abc"); the next auto-login reads that value back, matches it here and sends it
        // without encrypting it twice.
        requestParams.put("password", saved ? pwd : EncryptUtils.encrypt(pwd));
        requestParams.put("ver", AppInfo.getInstance().versionName);
        requestParams.put("client", "1");

        //日志中不输出密码
        JSONObject loggedParams = (JSONObject) requestParams.clone();
        loggedParams.put("password", "******");
        logger.debug("requestParams =>" + loggedParams.toJSONString());

        // Both subscribe and observe use the IO scheduler, so the ResultSubscriber callbacks, and
        // the preference writes and navigation they trigger, run off the main thread.
        ApiFactory.createApi().login(RequestBody.create(HttpClientFactory.JSON_MEDIA_TYPE, requestParams.toJSONString()))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new ResultSubscriber(this, "正在登录...") {

            @Override
            protected void onSuccess(Result result) {
                onLoginSuccess(result);
            }

            protected void onLoginSuccess(Result result) {
                //保存用户名和加密后的密码
                PrefsUtils.put("account", account);
                // Saves the value that was actually sent, the encrypted form, so requestLogin can
                // recognise it on the next auto-login.
                PrefsUtils.put("password", requestParams.getString("password"));

                onLoginResult(result);
            }

            @Override
            protected void handleBusinessError(Result result) {
                int ret = result.getCode();
                logger.debug("ret => " + ret);
                // Codes other than 1, 7101 and 7102 are only logged at debug level and show no
                // toast.
                if (ret == 1) {
                    logger.error("请求参数错误！");
                    ToastUtils.show("请求参数错误用户名或密码错误，请重试！");
                } else if (ret == 7101) {
                    logger.error("用户名或密码错误！");
                    ToastUtils.show("用户名或密码错误，请重试！");
                } else if (ret == 7102) {
                    logger.error("登录失败！");
                    ToastUtils.show("登录失败，请重试！");
                }
            }
        });
    }

    private void onLoginResult(Result result) {
        JSONObject data = JSON.parseObject(result.getData());

        // A null or empty data object shows an error and keeps the user here; account and password
        // were already saved in onLoginSuccess.
        if (data != null && !data.isEmpty()) {
            // MainActivity checks this flag on each card scan and reads the token stored next.
            PrefsUtils.put("HAS_LOGGED", true);
            PrefsUtils.put("token", data.getString("token"));

            gotoMain();
        } else {
            logger.error("平台返回数据异常！");
            ToastUtils.show("平台返回数据异常，请重试！");
        }
    }

    private void gotoMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Validates the login form. If there are form errors, the
     * errors are presented and no actual login attempt is made.
     *
     * @param view View
     */
    public void attemptLogin(View view) {
        mAccountView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String account = mAccountView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mPasswordView.setError("密码错误请重新输入！");
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a non-empty account.
        if (TextUtils.isEmpty(account)) {
            mAccountView.setError("请输入登录账号！");
            focusView = mAccountView;
            cancel = true;
        }

        // When both checks fail, focusView ends up as the account field because that check runs
        // last.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            requestLogin(account, password);
        }
    }

    private boolean isPasswordValid(String password) {
        // Accepts two or more characters; an empty password never reaches this check and is sent
        // as entered.
        return password.length() > 1;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        String acc = PrefsUtils.getString("account");
        mAccountView.setText(acc);
        mAccountView.setSelection(acc.length());

        String pwd = PrefsUtils.getString("password");
        if (!TextUtils.isEmpty(pwd)) {
            mPasswordView.setText(pwd);
            attemptLogin(null);
        }

        mPasswordView.setOnEditorActionListener((textView, id, event) -> {
            // GO or DONE from the keyboard on the password field submits the form the same way as
            // the login button; returning true consumes the action.
            if (id == EditorInfo.IME_ACTION_GO || id == EditorInfo.IME_ACTION_DONE) {
                attemptLogin(null);
                return true;
            }
            return false;
        });
    }
}
