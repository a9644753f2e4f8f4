/*
 * Sends a verify code to the typed number, then on confirm submits a clone of the session member
 * carrying the new number together with that code. A Handler on the main thread drives a countdown
 * that locks the send button, and countdownSeconds also tells the text watcher whether a countdown
 * is running, because it equals COUNTDOWN_SECONDS only outside one. The session member, and the
 * saved account name when it matched, change only after the server accepts the update, after which
 * the screen closes. A 401 reply sends the user to login instead.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes the member's phone number: a verify code is sent to the new number, then the member is
 * updated with the new number and that code.
 */
public class ChangePhoneActivity extends AppCompatActivity {

    /**
     * The first tick shows 60 and lowers the counter to 59, and the tick one second after the one
     * that showed 1 sees 0 and unlocks, so the button stays locked for 60 seconds.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Every tick uses this what-code, so onNext can remove any pending tick before it starts a new
     * countdown.
     */
    private static final int COUNTDOWN_MESSAGE = 1;

    /**
     * Read and written only for the "account.name" entry, which is rewritten when it held the old
     * phone number.
     */
    @Inject protected SharedPreferences prefs;

    @Inject protected YcbService accountService;

    /**
     * Session that holds the current member: it is read for the old number and for the update, and
     * it is given the changed member after success.
     */
    @Inject protected AccountService memberSession;

    @BindView(R.id.phone_progress) protected View phoneProgressView;

    @BindView(R.id.phone_scroll) protected View phoneScrollView;

    @BindView(R.id.old_phone) protected TextView oldPhoneView;

    @BindView(R.id.phone) protected EditText phoneView;

    @BindView(R.id.verify_code) protected EditText verifyCodeView;

    @BindView(R.id.send_verify_code) protected Button sendVerifyCodeButton;

    /**
     * Seconds still to show; resetting it to COUNTDOWN_SECONDS is what marks the countdown as
     * finished.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;

    // Ticks once per second while the send button is locked, then unlocks it again.
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // At zero the countdown ends: the button unlocks only if the field holds a valid
            // number at that moment, and the counter is reset so typing can enable the button
            // again.
            if (countdownSeconds <= 0) {
                sendVerifyCodeButton.setText("发送验证码");
                sendVerifyCodeButton.setEnabled(AppUtils.isPhoneNumber(phoneView.getText().toString()));
                countdownSeconds = COUNTDOWN_SECONDS;
            } else {
                // The next tick is posted before the label is updated, so the chain continues one
                // second at a time until the counter reaches zero.
                sendMessageDelayed(Message.obtain(this, COUNTDOWN_MESSAGE), 1000L);
                sendVerifyCodeButton.setText(getString(R.string.verify_code_waiting, countdownSeconds));
                sendVerifyCodeButton.setEnabled(false);
                countdownSeconds--;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any injected field is used below.
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // With no member in the session, the old number is left blank.
        Member member = memberSession.getMember();
        if (member != null) {
            oldPhoneView.setText(member.getPhoneNumber());
        }
        // The button starts locked, and onInputPhone unlocks it once the text is a valid number.
        sendVerifyCodeButton.setEnabled(false);
    }

    @OnTextChanged(R.id.phone)
    public void onInputPhone(CharSequence text, int start, int before, int count) {
        // While the countdown runs the button stays locked whatever is typed.
        if (countdownSeconds == COUNTDOWN_SECONDS) {
            sendVerifyCodeButton.setEnabled(AppUtils.isPhoneNumber(text.toString()));
        }
    }

    @OnClick(R.id.send_verify_code)
    public void onSendVerifyCode() {
        String phone = phoneView.getText().toString();
        // The number is checked again here, so no request is made for invalid input.
        if (!AppUtils.isPhoneNumber(phone)) {
            phoneView.setError("请输入正确的手机号码！");
            phoneView.requestFocus();
            return;
        }
        // A new Member carries only the phone number for this request.
        Member member = new Member();
        member.setPhoneNumber(phone);
        // The request runs on an IO thread and its callbacks run on the main thread, because they
        // touch views.
        accountService.sendVerifyCode(member)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure starts no countdown, so the button keeps its state and the
                        // send can be tried again.
                        AppUtils.showToast(ChangePhoneActivity.this, "系统错误！");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The countdown starts only after the code was sent, so a failed send can
                        // be retried at once.
                        countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
                        // With a delay of 0 the first tick runs on the next pass of the handler,
                        // so the label shows 60 at once.
                        countdownHandler.sendMessageDelayed(Message.obtain(countdownHandler, COUNTDOWN_MESSAGE), 0L);
                        AppUtils.showToast(ChangePhoneActivity.this, "验证码已经发送！");
                    }
                });
    }

    @OnClick(R.id.confirm)
    public void onChangePhone() {
        final String phone = phoneView.getText().toString();
        String verifyCode = verifyCodeView.getText().toString();
        // The phone is checked before the code, so only the first failing field gets an error and
        // the focus.
        if (!AppUtils.isPhoneNumber(phone)) {
            phoneView.setError("请输入正确的手机号码！");
            phoneView.requestFocus();
            return;
        } else if (StringUtils.isEmpty(verifyCode)) {
            verifyCodeView.setError("验证码不能为空！");
            verifyCodeView.requestFocus();
            return;
        }
        final Member member = memberSession.getMember();
        if (member == null) {
            // Without a session member there is nothing to update, so no request is sent.
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The clone carries the new number, so the session member keeps the old one if the server
        // rejects the change.
        Member changed = member.clone();
        changed.setPhoneNumber(phone);
        // The form is swapped for the progress view. The error path swaps it back, and the success
        // path closes the screen instead.
        AppUtils.crossFade(this, phoneScrollView, phoneProgressView, true);
        accountService.updateMember(verifyCode, changed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.crossFade(ChangePhoneActivity.this, phoneScrollView, phoneProgressView, false);
                        // Only a 401 reply is sent to login; any other error is reported as a
                        // wrong verify code.
                        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                            startActivity(new Intent(ChangePhoneActivity.this, LoginActivity.class));
                        } else {
                            AppUtils.showToast(ChangePhoneActivity.this, "修改手机号码失败，请检查验证码！");
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The saved account name follows the phone when it was the phone, so the
                        // next auto login uses the new number.
                        if (member.getPhoneNumber() != null
                                && member.getPhoneNumber().equals(prefs.getString("account.name", null))) {
                            // commit writes synchronously, so the new name is stored before finish
                            // runs.
                            prefs.edit().putString("account.name", phone).commit();
                        }
                        // The session's own member is changed and handed back to the session only
                        // after the server has accepted the change.
                        member.setPhoneNumber(phone);
                        memberSession.updateMember(member);
                        AppUtils.showToast(ChangePhoneActivity.this, "手机号码已修改！");
                        finish();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page end is logged before the session pause, in the same order as the page start and
        // resume.
        MobclickAgent.onPageEnd("Change Phone");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Change Phone");
        MobclickAgent.onResume(this);
    }
}
