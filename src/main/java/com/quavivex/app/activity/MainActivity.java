/*
 * Card-reading screen that shows a child's leave details when an NFC tag is scanned. While
 * resumed, foreground dispatch sends tag intents back to this activity through a SINGLE_TOP
 * pending intent, so they arrive in onNewIntent, which turns the tag ID into a ten-digit card
 * number and queries leave info with the saved token. A successful reply fills the child and
 * teacher views and starts IdleTimer, which hides them again after 30 seconds.
 */
package com.quavivex.app.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lib.core.android.util.Countdown;
import lib.core.android.util.HexUtils;
import lib.core.android.util.PrefsUtils;
import lib.core.android.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.quavivex.app.R;
import com.quavivex.app.api.ApiFactory;
import com.quavivex.app.api.ResultSubscriber;
import com.quavivex.app.api.model.Baby;
import com.quavivex.app.api.model.Teacher;
import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.app.nfc.NfcTechFilters;
import com.quavivex.http.HttpClientFactory;
import com.quavivex.http.Result;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import org.apache.log4j.Logger;

public class MainActivity extends BaseActivity {

    @BindView(R.id.content)
    ConstraintLayout content;
    @BindView(R.id.tv_tip)
    TextView tip;
    @BindView(R.id.iv_baby_head)
    ImageView babyHead;
    @BindView(R.id.tv_baby_name)
    TextView babyName;
    @BindView(R.id.tv_baby_class)
    TextView babyClass;
    @BindView(R.id.tv_baby_type)
    TextView babyType;
    @BindView(R.id.tv_baby_card)
    TextView babyCard;
    @BindView(R.id.tv_leave_datetime)
    TextView leaveDatetime;
    @BindView(R.id.iv_teacher_head)
    ImageView teacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView teacherName;
    @BindView(R.id.tv_teacher_mobile)
    TextView teacherMobile;

    private final Logger logger = Logger.getLogger(MainActivity.class);
    /**
     * Read once when the activity object is created, so a token saved later is only seen by a new
     * instance.
     */
    private final String token = PrefsUtils.getString("token");
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    /**
     * Shared between onNewIntent, which cancels it before each query and starts it on success, and
     * the views it hides in onFinish.
     */
    private final IdleTimer idleTimer = new IdleTimer();

    @Override
    public void initViews() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // Without NFC the screen closes; nfcAdapter then stays null, which is why onPause and
        // onResume check it.
        if (nfcAdapter == null) {
            ToastUtils.show("该设备不支持NFC！");
            finish();
            return;
        }

        if (!nfcAdapter.isEnabled()) {
            // A disabled adapter only prompts for the settings screen; setup continues regardless.
            showSettingsDialog("NFC开关没有打开！", "android.settings.NFC_SETTINGS");
        }

        pendingIntent = PendingIntent.getActivity(MainActivity.this, 0,
                    new Intent(MainActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }

    @Override
    public void onBackPressed() {
        // Back moves the task to the background instead of finishing, so the reader screen stays
        // alive.
        moveTaskToBack(true);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onPause() {
        if (nfcAdapter != null) {
            // Foreground dispatch may only be active while resumed, so it is enabled in onResume
            // and removed here before the superclass pause.
            nfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (nfcAdapter != null)
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, NfcTechFilters.intentFilters, NfcTechFilters.techLists);
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        logger.debug(intent.getAction());

        // Without the HAS_LOGGED flag, which LoginActivity sets after a successful login, the scan
        // is dropped and the login screen opened instead.
        boolean hasLogged = PrefsUtils.getBoolean("HAS_LOGGED", false);
        if (!hasLogged) {
            Intent loginIntent = new Intent();
            loginIntent.setClass(this, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
            finish();
            return;
        }

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (tag == null) {
            return;
        }

        // Cancelled before the new query so a countdown from an earlier scan cannot hide the
        // result of this one.
        idleTimer.cancel();

        NfcA nfcA = NfcA.get(tag);

        byte[] id = nfcA.getTag().getId();

        String hex = HexUtils.toHex(id, 0, id.length);
        logger.debug("hex = " + hex);

        // The hex string is parsed as a base-16 long and zero-padded to ten decimal digits.
        // Example: if HexUtils gives "12345678", the value is 305419896 and the card number
        // "0305419896". A hex value above 7FFFFFFFFFFFFFFF makes parseLong throw.
        long decimal = Long.parseLong(hex, 16);
        String cardNumber = String.format(Locale.getDefault(), "%010d", decimal);
        logger.debug("cardNumber = " + cardNumber);

        // 请假信息查询
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("card", cardNumber);

        ApiFactory.createApi().queryLeaveInfo(RequestBody.create(HttpClientFactory.JSON_MEDIA_TYPE, params.toJSONString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(this, "正在查询请假信息") {

            @Override
            protected void onSuccess(Result result) {
                logger.debug("请假信息查询结果：" + result);
                if (result.isSuccess()) {
                    ToastUtils.show("请假信息查询成功！");
                    content.setVisibility(View.VISIBLE);
                    tip.setVisibility(View.INVISIBLE);

                    // Restarts the 30-second hide countdown only on success; after a failed query
                    // the display is left as it was.
                    idleTimer.start();

                    try {
                        // A parse or binding failure is caught and logged below; views set before
                        // the failure keep their new values.
                        Baby baby = JSON.parseObject(result.getData(), Baby.class, Feature.SupportNonPublicField);

                        babyName.setText(baby.getName());
                        babyClass.setText(baby.getClassName());
                        babyCard.setText(baby.getCardNumber());
                        babyType.setText(baby.getStayType());
                        // The child's photo is loaded only when a URL is present; otherwise the
                        // image view is left unchanged.
                        if (!TextUtils.isEmpty(baby.getHeadUrl())) {
                            Picasso.get().load(baby.getHeadUrl()).fit().into(babyHead);
                        }

                        leaveDatetime.setText(baby.getLeaveDate());

                        List<Teacher> teachers = baby.getTeachers();

                        // Only the first teacher is shown; with no teachers the teacher views are
                        // blanked and the default photo is set.
                        if (teachers != null && !teachers.isEmpty()) {
                            Teacher teacher = teachers.get(0);

                            teacherName.setText(teacher.getName());
                            teacherMobile.setText(teacher.getMobile());
                            if (!TextUtils.isEmpty(teacher.getHeadUrl())) {
                                Picasso.get().load(teacher.getHeadUrl()).into(teacherHead);
                            } else {
                                teacherHead.setImageResource(R.mipmap.default_photo);
                            }
                        } else {
                            teacherName.setText("");
                            teacherMobile.setText("");
                            teacherHead.setImageResource(R.mipmap.default_photo);
                        }
                    } catch (Exception e) {
                        logger.error("数据解析失败：", e);
                    }
                } else {
                    ToastUtils.show("请假信息查询失败！");
                }
            }
        });
    }

    //查询成功30秒后隐藏请假信息，重新显示提示
    private class IdleTimer extends Countdown {

        IdleTimer() {
            // Both arguments are 30000 ms; onTick does nothing, so only onFinish has an effect.
            super(30000, 30000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            content.setVisibility(View.INVISIBLE);
            tip.setVisibility(View.VISIBLE);
        }
    }
}
