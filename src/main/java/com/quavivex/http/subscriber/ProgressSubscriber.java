/*
 * Wraps an RxJava Observer around a wait dialog. The constructor shows the dialog, and onNext,
 * onError or onComplete dismisses it, whichever runs first. Subclasses supply onSuccess, which
 * this class never calls itself; ResultSubscriber calls it from onNext after calling super. The
 * no-argument constructor leaves both activity and dialog null.
 */
package com.quavivex.http.subscriber;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

import retrofit2.HttpException;

/**
 * 带等待对话框的订阅者
 */
public abstract class ProgressSubscriber<T>
        implements Observer<T> {

    private final Logger logger = Logger.getLogger(ProgressSubscriber.class);

    private Disposable disposable;
    private DialogFragment progressDialog;

    protected FragmentActivity activity;

    /**
     * 请求成功时的回调
     */
    protected abstract void onSuccess(T t);

    /**
     * progressDialog is null when no wait message was given, so this does nothing then.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public ProgressSubscriber() {
        super();
    }

    /**
     * A null or empty wait message skips the dialog. Otherwise the dialog is shown at once under
     * the tag dialogFragment, so this must run while the activity can still commit fragment
     * transactions.
     */
    public ProgressSubscriber(FragmentActivity context, String waitMessage) {
        activity = context;
        if (!TextUtils.isEmpty(waitMessage)) {
            progressDialog = LoadingDialogFragment.newInstance(waitMessage);
            progressDialog.show(context.getSupportFragmentManager(), "dialogFragment");
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onComplete() {
        dismissProgress();
        // Disposes the upstream subscription after completion; the check skips subscribers that
        // never received onSubscribe or were already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        logger.error("onError: " + e.getMessage());

        // Each failure type is only logged with its own message; nothing is shown to the user and
        // no callback reaches the subclass.
        if (e instanceof HttpException) {    //HTTP错误
            logger.error("服务器异常");
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {    //连接错误
            logger.error("网络连接失败,请检查网络");
        } else if (e instanceof InterruptedIOException) {    //连接超时
            logger.error("连接超时,请稍后再试");
        } else if (e instanceof JSONException) {
            logger.error("解析服务器响应数据失败");
        } else {
            logger.error("未知错误");
        }
    }

    /**
     * Overriders must call super, or the dialog stays up until onComplete or onError.
     */
    @Override
    public void onNext(T t) {
        dismissProgress();
    }

}
