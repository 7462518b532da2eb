/*
 * Sets up process-wide services when the application starts: a crash handler, a background task
 * executor, file logging under the external storage folder, the shared context and preferences,
 * toast colours, and Bugly, which is started on a background task. Crashes on any thread reach
 * uncaughtException, which only writes them to the log.
 */
package com.quavivex.app;

import android.app.Application;
import android.os.Environment;

import lib.core.android.util.ContextHolder;
import lib.core.android.util.PrefsUtils;
import lib.core.android.util.TaskExecutor;
import lib.core.android.util.ToastUtils;
import lib.core.log.config.LogConfigurator;

import com.tencent.bugly.Bugly;

import org.apache.log4j.Logger;

public class App extends Application implements Thread.UncaughtExceptionHandler {

    private static final String appDir = Environment.getExternalStorageDirectory() + "/CampusApp/";

    private final Logger logger = Logger.getLogger(App.class);

    @Override
    public void onCreate() {
        super.onCreate();

        //为 UncaughtException 设置监听器
        Thread.setDefaultUncaughtExceptionHandler(this);

        TaskExecutor.init("Campus");

        LogConfigurator.configure(appDir, false);

        ContextHolder.init(this);

        //初始化公用取值组件
        PrefsUtils.init("Quavivex");

        ToastUtils.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        ToastUtils.setTextColor(getResources().getColor(R.color.white));

        TaskExecutor.execute(() -> {
            Bugly.init(App.this, "YOUR_BUGLY_APP_ID", false);
        });
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The handler only logs the throwable; no earlier default handler is called from here.
        logger.error("应用崩溃了~~，发生异常 =>", throwable);
    }

}
