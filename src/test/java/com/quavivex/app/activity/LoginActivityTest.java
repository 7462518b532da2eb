/*
 * Tests the login screen against the queued replies of ServerTest: login builds a fresh activity,
 * fills the account and password fields and presses the login button, and each test checks the
 * request sent, the screen opened, the toast, the saved preferences or the log that follow.
 */
package com.quavivex.app.activity;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import lib.core.android.util.PrefsUtils;
import lib.core.android.util.crypto.EncryptUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    /**
     * setup runs with no saved credentials here, so no request goes out until the click; each call
     * builds a new activity.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mAccountView.setText(account);
        activity.mPasswordView.setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void successSavesTheTokenAndOpensMain() throws Exception {
        // Queued before the click, since the request leaves as soon as the button is pressed and
        // MockWebServer answers in order.
        answer("{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"t1\"}}");
        LoginActivity activity = login("teacher01", "campus123");

        // takeRequest blocks until the app's background thread has sent the request.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/login", request.getPath());
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("teacher01", body.getString("account"));
        // The password travels as the EncryptUtils digest, not as typed.
        assertEquals(EncryptUtils.encrypt("campus123"), body.getString("password"));
        assertEquals("1", body.getString("client"));

        // The reply is handled off the main thread, so await runs the looper until the new
        // activity has been started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("t1", PrefsUtils.getString("token"));
        // The digest, not the typed password, is what gets saved.
        assertEquals(EncryptUtils.encrypt("campus123"), PrefsUtils.getString("password"));
        assertTrue(PrefsUtils.getBoolean("HAS_LOGGED", false));
    }

    @Test
    public void savedPasswordLogsInByItself() throws Exception {
        PrefsUtils.put("account", "teacher01");
        PrefsUtils.put("password", EncryptUtils.encrypt("campus123"));
        answer("{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"t2\"}}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The saved value already is the digest and is sent as it stands, not digested a second
        // time.
        assertEquals(EncryptUtils.encrypt("campus123"), JSON.parseObject(server.takeRequest().getBody().readUtf8()).getString("password"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsItsToastAndOpensNothing() throws Exception {
        answer("{\"code\":7101,\"msg\":\"用户名或密码错误\"}");
        LoginActivity activity = login("teacher01", "wrong");

        await(() -> ShadowToast.getLatestToast() != null);
        // The expected toast is the server's msg with a fixed suffix added.
        assertEquals("用户名或密码错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An unset key reads as the empty string, so no token was saved.
        assertEquals("", PrefsUtils.getString("token"));
    }

    @Test
    public void successWithoutDataShowsAnErrorAndOpensNothing() throws Exception {
        answer("{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
        LoginActivity activity = login("teacher01", "campus123");

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("平台返回数据异常，请重试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedConnectionClosesTheDialogAndIsLogged() throws Exception {
        // With the server shut down, campus.api still names its port, so the connection is
        // refused.
        server.shutdown();
        LoginActivity activity = login("teacher01", "campus123");
        File log = new File(((FileAppender) Logger.getRootLogger().getAllAppenders().nextElement()).getFile());

        // Polls the log file until the failure message is in it; an IOException, such as before
        // the file exists, counts as not yet.
        await(() -> {
            try {
                return new String(Files.readAllBytes(log.toPath()), UTF_8).contains("网络连接失败");
            } catch (IOException e) {
                return false;
            }
        });
        // Runs what is still queued on the main thread before checking that the fragment tagged
        // dialogFragment is gone.
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialogFragment"));
    }

    @Test
    public void formChecksStopTheRequest() {
        LoginActivity activity = login("", "campus123");
        assertEquals("请输入登录账号！", activity.mAccountView.getError().toString());

        // A new activity, so the account error from the first attempt is not carried over; neither
        // attempt reaches the server.
        activity = login("teacher01", "c");
        assertEquals("密码错误请重新输入！", activity.mPasswordView.getError().toString());
        assertNull(activity.mAccountView.getError());
        assertEquals(0, server.getRequestCount());
    }
}
