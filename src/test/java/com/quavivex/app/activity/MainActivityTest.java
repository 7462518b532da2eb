/*
 * Tests the card screen with a logged-in state set before each test: nfc switches the reported NFC
 * feature on and its adapter on or off, and readCard queues a reply, delivers a card through
 * AppStart.cardIntent and checks the request before the test looks at the views, the 30 s reset,
 * toasts and dialogs.
 */
package com.quavivex.app.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.quavivex.app.AppStart;
import com.quavivex.app.R;

import java.time.Duration;

import lib.core.android.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /**
     * A success reply with one baby and one teacher; the teacher has no photo, so the default
     * image is expected.
     */
    private static final String BABY = "{\"code\":0,\"data\":{\"baby_id\":1,\"name\":\"李小明\",\"class_name\":\"大一班\","
            + "\"card\":\"0077705923\",\"stay_type\":\"走读\",\"leave_date\":\"2026-12-16 15:30\","
            + "\"teachers\":[{\"name\":\"王老师\",\"mobile\":\"13800000001\"}]}}";

    @Before
    public void loggedIn() {
        // The token saved here is the one expected in every card request.
        PrefsUtils.put("HAS_LOGGED", true);
        PrefsUtils.put("token", "t1");
    }

    private static void nfc(boolean enabled) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(enabled);
    }

    private MainActivity readCard(String json) throws Exception {
        answer(json);
        nfc(true);
        // setup comes after nfc(true) and answer, since the activity checks NFC when it starts and
        // the request goes out as soon as the card arrives.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(AppStart.cardIntent(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}));
        // The card number expected matches the UID read as one number: 0x04A1B2C3 = 77705923,
        // padded with zeros to ten digits; the body must hold exactly card and token.
        assertEquals("{\"card\":\"0077705923\",\"token\":\"t1\"}",
                JSON.parseObject(server.takeRequest().getBody().readUtf8()).toJSONString());
        return controller.get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void cardShowsTheBabyAndTeacherThenTheTipAfter30s() throws Exception {
        MainActivity activity = readCard(BABY);

        // The reply is handled off the main thread, so await runs the looper until the details are
        // shown.
        await(() -> activity.content.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.tip.getVisibility());
        assertEquals("李小明 大一班 0077705923 走读 2026-12-16 15:30", text(activity.babyName) + " "
                + text(activity.babyClass) + " " + text(activity.babyCard) + " " + text(activity.babyType) + " "
                + text(activity.leaveDatetime));
        assertEquals("王老师 13800000001", text(activity.teacherName) + " " + text(activity.teacherMobile));
        assertEquals(R.mipmap.default_photo, shadowOf(activity.teacherHead.getDrawable()).getCreatedFromResId());

        // Thirty seconds of looper time later the details give way to the tip again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, activity.tip.getVisibility());
        assertEquals(View.INVISIBLE, activity.content.getVisibility());
    }

    @Test
    public void unknownCardLeavesTheTip() throws Exception {
        MainActivity activity = readCard("{\"code\":2001,\"msg\":\"卡号不存在\"}");

        // The fragment tagged dialogFragment is gone once the reply has been handled; the tip
        // stays since nothing was shown.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialogFragment") == null);
        assertEquals(View.VISIBLE, activity.tip.getVisibility());
        assertEquals(View.INVISIBLE, activity.content.getVisibility());
    }

    @Test
    public void expiredTokenShowsItsToastAndOpensLogin() throws Exception {
        // With this code the app opens LoginActivity and shows the expired-token toast.
        MainActivity activity = readCard("{\"code\":1002,\"msg\":\"token已失效\"}");

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Token已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNfcTheScreenCloses() {
        // nfc is not called, so the fresh Robolectric device reports no NFC feature.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // idle runs the posted toast before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("该设备不支持NFC！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backSendsTheAppToTheBackground() {
        nfc(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nfcOffAsksForTheSettings() {
        nfc(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button leads to the NFC settings action and closes the card screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("android.settings.NFC_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
