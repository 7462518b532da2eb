/*
 * Adds Result handling on top of ProgressSubscriber. onNext first lets the parent dismiss the wait
 * dialog, then passes successful results to the subclass's onSuccess and failed ones to
 * handleBusinessError.
 */
package com.quavivex.app.api;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import lib.core.android.util.ToastUtils;

import com.quavivex.app.activity.LoginActivity;
import com.quavivex.http.Result;
import com.quavivex.http.subscriber.ProgressSubscriber;

import org.apache.log4j.Logger;

/**
 * Result类型结果的订阅者
 */
public abstract class ResultSubscriber
        extends ProgressSubscriber<Result> {

    private final Logger logger = Logger.getLogger(ResultSubscriber.class);

    protected ResultSubscriber() {
        super();
    }

    public ResultSubscriber(FragmentActivity context, String message) {
        super(context, message);
    }

    /**
     * 处理请求返回failed的情况。
     * @param result 请求结果
     */
    protected void handleBusinessError(Result result) {
        // Code 1002 is treated as an expired token: a toast is shown and, when an activity was
        // given, the login screen is opened. Other failure codes are ignored here unless a
        // subclass overrides this.
        if (result.getCode() == 1002) {
            ToastUtils.show("Token已失效，请重新登录！");
            if (activity != null) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }
    }

    @Override
    public void onNext(Result t) {
        super.onNext(t);

        // Exceptions thrown by onSuccess or handleBusinessError are only logged and never reach
        // onError.
        try {
            if (t.isSuccess()) {
                onSuccess(t);
            } else {
                handleBusinessError(t);
            }
        } catch (Exception e) {
            logger.error("[onNext]发生异常：", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
