/*
 * Shows a spinner dialog that the user cannot dismiss, so it closes only when code dismisses it.
 * newInstance stores the message in the fragment arguments, onCreate reads it back and
 * onCreateDialog displays it. Keeping the message in arguments lets it survive fragment
 * recreation, where an ordinary field would be lost.
 */
package com.quavivex.http.subscriber;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

/**
 * <b>加载等待对话框实现</b>
 */
public class LoadingDialogFragment extends DialogFragment {

    private String message;

    /**
     * 创建带等待消息的对话框实例
     */
    public static LoadingDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);

        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only if the fragment was created without newInstance; message then
        // stays null and the default text is used.
        if (getArguments() != null) {
            message = getArguments().getString("message");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);

        // 设置为false，点击外部不能取消对话框
        dialog.setCanceledOnTouchOutside(false);
        // 设置为false，点击back键不会取消等待对话框
        dialog.setCancelable(false);

        // Null and empty messages both fall back to the default loading text.
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        } else {
            dialog.setMessage("正在加载中...");
        }
        return dialog;
    }

}
