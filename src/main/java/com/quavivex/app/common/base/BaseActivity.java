/*
 * Gives each screen a fixed startup sequence. onCreate keeps the screen on, sets up a main-thread
 * Handler, then calls initViews, initListeners, the toolbar setup and finally initData. Subclasses
 * must assign toolbar in initViews for the toolbar block to run. They can override handleMessage
 * to receive messages sent through handler. Whenever the window regains focus, the navigation bar
 * is hidden again.
 */
package com.quavivex.app.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.apache.log4j.Logger;

public abstract class BaseActivity
        extends AppCompatActivity
        implements Handler.Callback {

    private final Logger logger = Logger.getLogger(BaseActivity.class);

    protected Handler handler;
    protected Toolbar toolbar;

    protected void initListeners() {
    }

    public abstract void initViews();

    public abstract void initData();

    @Override
    public boolean handleMessage(Message message) {
        // Returning false marks the message as unhandled, so the Handler falls back to its own
        // handleMessage, which does nothing.
        return false;
    }

    /**
     * Both buttons dismiss the dialog and finish this activity. The positive one first launches an
     * Intent built only from the action string, so the action must resolve to an activity or
     * startActivity throws.
     */
    protected void showSettingsDialog(String message, final String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setCancelable(true);
        builder.setMessage(message);
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        builder.setPositiveButton("设置", (dialog, which) -> {
            dialog.dismiss();
            startActivity(new Intent(action));
            finish();
        });
        builder.show();
    }

    public void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created on the main thread, so messages sent through it are handled on the UI thread by
        // this activity's handleMessage.
        handler = new Handler(this);
        HandlerThread handlerThread = new HandlerThread(this.getClass().getSimpleName() + "-Thread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        new Handler(looper);

        initViews();
        initListeners();

        // toolbar is non-null here only if initViews set it; its insets and padding are zeroed
        // before it becomes the action bar.
        if (toolbar != null) {
            toolbar.setContentInsetStartWithNavigation(0);
            toolbar.setContentInsetEndWithActions(0);
            toolbar.setPadding(0, 0, 0, 0);
            setupToolbar();
        }

        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain because the system clears these flags once the navigation
        // bar is revealed.
        if (hasFocus) {
            // 隐藏底部虚拟栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
