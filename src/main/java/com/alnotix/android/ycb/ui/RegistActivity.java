/*
 * Runs account sign-up through a form that collects a phone number, a password, a member type, a
 * company name for carriers only, a captcha and agreement to the user terms. regist checks the
 * fields in order, then sends a Member built from them to ApiService. On success it saves the
 * phone and hashed password to SharedPreferences, has AccountService log in with them, stores the
 * returned Member and finishes. Server errors become field errors or an AppUtils.showMessage
 * message, and the captcha image reloads on every resume and on each tap.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.MemberType;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 注册动作类（活动）
 */
public class RegistActivity extends AppCompatActivity {

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected TelephonyManager telephonyManager;
    @Inject
    protected ApiService memberApi;
    @BindView(R.id.captcha_img)
    protected ImageView captchaImg;
    @BindView(R.id.captcha)
    protected TextView captchaView;
    @BindView(R.id.company_name)
    protected TextView companyNameView;
    @Inject
    protected AccountService memberStore;
    @Inject
    protected Picasso imageLoader;
    @BindView(R.id.regist_form)
    protected View registFormView;
    @BindView(R.id.regist_progress)
    protected View registProgressView;
    @BindView(R.id.phone)
    protected TextView phoneView;
    @BindView(R.id.password)
    protected TextView passwordView;
    @BindView(R.id.member_type)
    protected RadioGroup memberTypeView;
    @BindView(R.id.user_agreed)
    protected CheckBox userAgreedCheckBox;

    /**
     * Created in onCreate and reused across attempts: the radio listener writes its type, and
     * regist fills in the rest just before sending.
     */
    private Member member;
    /**
     * Kept so that onDestroy can cancel a registration still in progress and stop its callbacks
     * from touching this activity's views after it is gone.
     */
    private Subscription registSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 0.设置ActionBar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // 1.依赖注入
        YcbApplication.getInstance().getAppComponent().inject(this);
        // Injection comes before binding, and ButterKnife.bind needs this layout inflated to find
        // the views.
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);

        // 2.准备初始化UI
        // 用户的手机号默认存储在SimCard中
        String phone = null;
        try {
            // Reading the SIM line number can throw without the needed permission. Any failure is
            // ignored, and the field stays empty, as it also does for a null or empty number.
            phone = telephonyManager.getLine1Number();
        } catch (Exception e) {
            //ignore.
        }
        if (phone != null && phone.length() > 0) {
            phoneView.setText(phone);
        }
        // 类型字段根据RadioGroup自动设置
        memberTypeView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change starts from Shipper and switches to Carrier only for the
                // member_carrier button, and the company name field is shown only for carriers.
                // Before the first change, the type is whatever a new Member holds, and regist
                // treats anything other than Carrier as needing no company name.
                member.setType(MemberType.Shipper);
                if (checkedId == R.id.member_carrier) {
                    member.setType(MemberType.Carrier);
                    companyNameView.setVisibility(View.VISIBLE);
                } else {
                    companyNameView.setVisibility(View.GONE);
                }
            }
        });
        userAgreedCheckBox.setChecked(true);
        // The listener above reads member, but it fires only on a later user choice, after this
        // line has run.
        member = new Member();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // finish closes the screen, yet the item still goes to super, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新验证码图品
        refreshCaptcha();
        MobclickAgent.onPageStart("Regist");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Regist");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (registSubscription != null) {
            registSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick({R.id.captcha_img, R.id.refresh_captcha_img})
    public void refreshCaptcha() {
        // 增加随机数
        Double d = Math.random();
        // The random number makes each URL different, for example /captcha?0.42 and then
        // /captcha?0.87, so Picasso's URL-keyed cache cannot serve the old image and a new captcha
        // is fetched.
        imageLoader.load(ServerConfig.SERVER_URL + "/captcha?" + d).into(captchaImg);
    }

    @OnClick(R.id.user_agreement_link)
    public void viewUserAgreement() {
        Intent i = new Intent(this, WebViewActivity.class)
                .putExtra("title", "\u7528\u6237\u534f\u8bae")
                .putExtra("url", ServerConfig.AGREEMENT_URL);
        startActivity(i);
    }

    @OnEditorAction(R.id.captcha)
    public boolean CaptchaEditorAction(int id) {
        // Any editor action id on the captcha field submits the form, and returning true consumes
        // the event.
        regist();
        return true;
    }

    /**
     * 注册
     */
    @OnClick(R.id.sign_up_button)
    public void regist() {
        // 1.清空错误提示
        phoneView.setError(null);
        // Errors from the previous attempt are cleared first, so only the current one shows.
        passwordView.setError(null);
        companyNameView.setError(null);
        captchaView.setError(null);

        // 2.校验用户信息
        // 2.1 手机号码校验
        if (!AppUtils.isPhoneNumber(phoneView.getText().toString())) {
            // The checks run in a fixed order and stop at the first failure, so only one field is
            // flagged per tap. For example, a phone that fails AppUtils.isPhoneNumber hides any
            // password or captcha problem until it is fixed.
            phoneView.setError("\u7535\u8bdd\u53f7\u7801\u4e0d\u6b63\u786e\uff01");
            phoneView.requestFocus();
        }
        // 3.3 密码校验
        else if (StringUtils.isEmpty(passwordView.getText())) {
            passwordView.setError("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            passwordView.requestFocus();
        }
        // 3.4 托运企业名称校验
        else if (MemberType.Carrier.equals(member.getType()) &&
                StringUtils.isEmpty(companyNameView.getText())) {
            // A company name is required only when the type is Carrier, and a null type skips this
            // check.
            companyNameView.setError("\u516c\u53f8\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            companyNameView.requestFocus();
        }
        // 3.5 验证码校验
        else if (StringUtils.isEmpty(captchaView.getText())) {
            captchaView.setError("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            captchaView.requestFocus();
        }
        //3.6月户协议
        else if (!userAgreedCheckBox.isChecked()) {
            // An unchecked agreement box is reported through AppUtils.showMessage rather than as a
            // field error.
            AppUtils.showMessage(this, "\u8bf7\u63a5\u53d7\u7528\u6237\u534f\u8bae!");
        }

        // 2.真正执行注册流程
        else {
            // 3.显示进度条
            AppUtils.crossFade(this, registFormView, registProgressView, true);

            // 4.设置领域模型数据
            member.setPhoneNumber(phoneView.getText().toString());
            // Only the AppUtils.md5 output of the password is put in member, and that value is
            // what later gets saved and used for login.
            member.setPassword(AppUtils.md5(passwordView.getText().toString()));
            // 只有type=Carrier的用户需要设置companyName
            if (MemberType.Carrier.equals(member.getType())) {
                member.setCompanyName(companyNameView.getText().toString());
            } else {
                // Non-carrier registrations send a null company name, even if text was typed
                // before the type was switched.
                member.setCompanyName(null);
            }
            member.setVerifyCode(captchaView.getText().toString());
            // 5.调用远程服务
            registSubscription = memberApi.registerMember(member)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // 6.注册成功后，保存密码到SharedPreferences
                    .flatMap(new Func1<Void, Observable<Member>>() {
                        @Override
                        public Observable<Member> call(Void o) {
                            return saveAccount(o);
                        }

                        public Observable<Member> saveAccount(Void aVoid) {
                            // This runs on the main thread because observeOn comes before flatMap.
                            // commit writes the preferences synchronously before the login request
                            // is built, and the Member from that login Observable is the item
                            // delivered to the subscriber below.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("account.name", member.getPhoneNumber());
                            editor.putString("account.password", member.getPassword());
                            editor.commit();
                            // 7.获取注册后的Member
                            return memberStore.login(false, member.getPhoneNumber(), member.getPassword());
                        }
                    })
                    .subscribe(new Subscriber<Member>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The form is cross-faded back in before any error is shown, so the
                            // user can correct it and submit again.
                            AppUtils.crossFade(RegistActivity.this, registFormView,
                                    registProgressView, false);
                            // 服务器返回错误，注册失败
                            if (e instanceof HttpException) {
                                HttpException error = (HttpException) e;
                                switch (error.code()) {
                                    // A 406 is treated as a wrong captcha. A 409 is treated as a
                                    // duplicate, and the JSON message field decides whether the
                                    // phone or the company name is flagged. Any other status gets
                                    // a generic error message.
                                    case 406:
                                        captchaView.setError("\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e\uff01");
                                        captchaView.requestFocus();
                                        break;
                                    case 409:
                                        if (error.response().errorBody() != null) {
                                            try {
                                                // Reading or parsing the error body can throw. A
                                                // body that cannot be read, a missing message key
                                                // and an unrecognised message all fall back to the
                                                // same generic duplicate message.
                                                String errorStr = new String(error.response().errorBody().bytes());
                                                JSONObject errorJson = new JSONObject(errorStr);
                                                String message = errorJson.getString("message");
                                                if ("\u624b\u673a\u53f7\u6216\u90ae\u7bb1\u5df2\u7ecf\u88ab\u6ce8\u518c\uff0c\u8bf7\u4f7f\u7528\u5176\u5b83\u624b\u673a\u53f7\u6216\u90ae\u7bb1\uff01".equals(message)) {
                                                    phoneView.setError("\u624b\u673a\u53f7\u5df2\u88ab\u6ce8\u518c\uff01");
                                                    phoneView.requestFocus();
                                                } else if ("\u6258\u8fd0\u516c\u53f8\u540d\u79f0\u5df2\u88ab\u5176\u5b83\u7528\u6237\u6ce8\u518c\uff0c\u6709\u7591\u95ee\u8bf7\u8054\u7cfbe\u8d27\u8fd0\u5ba2\u670d\uff01".equals(message)) {
                                                    companyNameView.setError("\u516c\u53f8\u540d\u79f0\u5df2\u88ab\u6ce8\u518c\uff01");
                                                    companyNameView.requestFocus();
                                                } else {
                                                    AppUtils.showMessage(RegistActivity.this, "\u624b\u673a\u53f7\u6216\u516c\u53f8\u540d\u79f0\u5df2\u7ecf\u88ab\u6ce8\u518c\uff01");
                                                }
                                            } catch (Exception e1) {
                                                AppUtils.showMessage(RegistActivity.this, "\u624b\u673a\u53f7\u6216\u516c\u53f8\u540d\u79f0\u5df2\u7ecf\u88ab\u6ce8\u518c\uff01");
                                            }
                                        } else {
                                            AppUtils.showMessage(RegistActivity.this, "\u624b\u673a\u53f7\u6216\u516c\u53f8\u540d\u79f0\u5df2\u7ecf\u88ab\u6ce8\u518c\uff01");
                                        }
                                        break;
                                    default:
                                        AppUtils.showMessage(RegistActivity.this, "\u7cfb\u7edf\u9519\u8bef\uff01");
                                }
                            } else {
                                // Non-HTTP failures, such as network errors, also get the generic
                                // error message.
                                AppUtils.showMessage(RegistActivity.this, "\u7cfb\u7edf\u9519\u8bef\uff01");
                            }
                        }

                        @Override
                        public void onNext(Member o) {
                            handleMember(o);
                        }

                        public void handleMember(Member newMember) {
                            // 10.注册成功
                            memberStore.updateMember(newMember);
                            // The activity closes only here, so an error leaves it open with the
                            // form visible again.
                            finish();
                        }
                    });
        }
    }
}
