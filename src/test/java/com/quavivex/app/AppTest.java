/*
 * Checks what App leaves in place once Robolectric has created it: itself as the default
 * uncaught-exception handler, PrefsUtils writing to the private preferences file Quavivex, and a
 * log4j file appender under a CampusApp folder.
 */
package com.quavivex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import lib.core.android.util.PrefsUtils;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startUpSetsTheCrashLoggerPrefsAndLogFile() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());

        PrefsUtils.put("account", "teacher01");
        assertEquals("teacher01", app.getSharedPreferences("Quavivex", Context.MODE_PRIVATE).getString("account", ""));

        // The root logger's first appender must be a file appender; a console appender ahead of it
        // would fail the cast.
        String logFile = ((FileAppender) Logger.getRootLogger().getAllAppenders().nextElement()).getFile();
        assertTrue(logFile, logFile.contains("/CampusApp/"));
    }
}
