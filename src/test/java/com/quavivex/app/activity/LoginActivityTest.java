package com.quavivex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.R;

import lib.core.android.util.PrefsUtils;
import lib.core.android.util.crypto.EncryptUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mAccountView.setText(account);
        activity.mPasswordView.setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void successSavesTheTokenAndOpensMain() throws Exception {
        answer("{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"t1\"}}");
        LoginActivity activity = login("teacher01", "campus123");

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/login", request.getPath());
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("teacher01", body.getString("account"));
        assertEquals(EncryptUtils.encrypt("campus123"), body.getString("password"));
        assertEquals("1", body.getString("client"));

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("t1", PrefsUtils.getString("token"));
        assertEquals("campus123", PrefsUtils.getString("password"));
        assertTrue(PrefsUtils.getBoolean("HAS_LOGGED", false));
    }

    @Test
    public void wrongPasswordShowsItsToastAndOpensNothing() throws Exception {
        answer("{\"code\":7101,\"msg\":\"用户名或密码错误\"}");
        LoginActivity activity = login("teacher01", "wrong");

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", PrefsUtils.getString("token"));
    }

    @Test
    public void formChecksStopTheRequest() {
        LoginActivity activity = login("", "campus123");
        assertEquals("请输入登录账号！", activity.mAccountView.getError().toString());

        activity = login("teacher01", "c");
        assertEquals("密码错误请重新输入！", activity.mPasswordView.getError().toString());
        assertNull(activity.mAccountView.getError());
        assertEquals(0, server.getRequestCount());
    }
}
