/*
 * Signs a member in by one of three routes: phone number plus a typed password or SMS code, an
 * access token carried in the launching intent, or a WeChat auth request. The password and token
 * routes both end in LoginSubscriber, which on a member shows a toast, sets RESULT_OK and
 * finishes, and on error brings the form back and marks the password field. The WeChat route only
 * sends the request and sets weixinPending; onResume finishes the screen once accountService
 * reports a member. Injection runs in onCreate before the intent is handled, because handleIntent
 * may start a token login that needs the injected services.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.MemberUpdateFunc;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录：手机号和密码，短信获取密码，或微信登录。登录成功后以 RESULT_OK 结束。
 */
public class LoginActivity extends AppCompatActivity {

    @Inject protected SharedPreferences sharedPreferences;
    @Inject protected AccountService accountService;
    @Inject protected YcbService apiService;
    /**
     * In this screen it is used only to check that WeChat is installed and to send the login
     * request.
     */
    @Inject protected IWXAPI wxpayApi;

    protected EditText phoneNumberView;
    protected EditText passwordView;
    protected View loginFormView;
    protected View loginProgressView;
    protected VerifyCodeFragment verifyCodeFragment;

    /**
     * Set while WeChat is asked for a login; the token comes back through WXEntryActivity.
     */
    private boolean weixinPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before handleIntent below, which can reach loginWithToken and its use of
        // sharedPreferences and apiService.
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_login);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        phoneNumberView = findViewById(R.id.phone_number);
        passwordView = findViewById(R.id.password);
        loginFormView = findViewById(R.id.login_form);
        loginProgressView = findViewById(R.id.login_progress);
        verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.verify_code_fragment);

        // Every edit of the phone field is pushed to the verify-code fragment, so it always holds
        // the field's current text.
        phoneNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCodeFragment.setPhoneNumber(s.toString());
            }
        });
        // Set before handleIntent runs, so a phone number from the intent reaches the fragment
        // through the watcher when it is put into the field.
        verifyCodeFragment.setPhoneNumber("");

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithWeixin();
            }
        });

        // The launch intent is handled here; later intents to a running instance arrive through
        // onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest one, not the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * The two extras are independent: a phone number only prefills the field, while a token starts
     * a login at once. A null intent or one without extras does nothing.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String phoneNumber = intent.getExtras().getString("phoneNumber");
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumberView.setText(phoneNumber);
        }
        String accessToken = intent.getExtras().getString("access.token");
        if (!TextUtils.isEmpty(accessToken)) {
            loginWithToken(accessToken);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Login");
        MobclickAgent.onResume(this);
        // A WeChat login finished in another instance of this screen.
        if (weixinPending && accountService.getMember() != null) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Login");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The password typed in, or else the one sent by SMS, is sent as its md5.
     */
    public void login() {
        phoneNumberView.setError(null);
        passwordView.setError(null);
        String phone = phoneNumberView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // A typed password wins; only when the password field is empty is the SMS code used
        // instead.
        if (StringUtils.isEmpty(password)) {
            password = verifyCodeFragment.getVerifyCode().trim();
        }
        // Checks run in order and only the first failure is flagged: with both fields empty, only
        // the phone field gets the error and focus.
        if (StringUtils.isEmpty(phone)) {
            phoneNumberView.setError("手机号码不能为空！");
            phoneNumberView.requestFocus();
        } else if (!AppUtils.isPhoneNumber(phone)) {
            phoneNumberView.setError("手机号码不正确！");
            phoneNumberView.requestFocus();
        } else if (StringUtils.isEmpty(password)) {
            passwordView.setError("密码不能为空！");
            passwordView.requestFocus();
        } else {
            // Form hidden and progress shown before the request; LoginSubscriber.onError reverses
            // this, and a success finishes the screen.
            AppUtils.crossFade(this, loginFormView, loginProgressView, true);
            accountService.login(true, phone, AppUtils.md5(password))
                    .subscribe(new LoginSubscriber());
        }
    }

    private void loginWithToken(String accessToken) {
        // The token is placed in NetworkModule and persisted before the member request is made;
        // commit writes synchronously, so the stored value is on disk before the request starts.
        NetworkModule.accessToken = accessToken;
        sharedPreferences.edit().putString("access.token", accessToken).commit();
        AppUtils.crossFade(this, loginFormView, loginProgressView, true);
        // Fetched on the io scheduler, delivered on the main thread, and each member passes
        // through MemberUpdateFunc over accountService before LoginSubscriber sees it.
        apiService.getCurrentMember()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MemberUpdateFunc(accountService))
                .subscribe(new LoginSubscriber());
    }

    private void loginWithWeixin() {
        if (wxpayApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            // sendReq's result is kept, so if the request is not sent the flag stays false and
            // onResume will not finish the screen.
            weixinPending = wxpayApi.sendReq(req);
        } else {
            AppUtils.showToast(this, "请先安装微信后再试！");
        }
    }

    /**
     * Shared by the password and token routes; onError shows the same phone-or-password message
     * whatever the cause, including a failed token login.
     */
    private class LoginSubscriber extends Subscriber<Member> {
        @Override
        public void onNext(Member member) {
            AppUtils.showToast(LoginActivity.this, "登录成功！");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            AppUtils.crossFade(LoginActivity.this, loginFormView, loginProgressView, false);
            passwordView.setError("手机号码或密码不正确！");
            passwordView.requestFocus();
        }

        @Override
        public void onCompleted() {
        }
    }
}
