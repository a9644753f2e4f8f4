/*
 * Lets a user publish a tow order. They pick a car series, start and end addresses, an expiry day,
 * contact details and a target price. Every picker and callback writes into the shared order
 * object. Choosing a start address loads that city's start fee and per-kilometre rate. Choosing
 * either address asks the server for the distance. updatePrice then turns those into a reference
 * price that bounds what the user may enter. On publish, the form is validated, a member is
 * obtained (existing, logged in with a verify code, or newly registered), the order is created,
 * and the screen is replaced by the order detail screen.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Optional;

import com.alnotix.android.ycb.AppConstants;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.Id;
import com.alnotix.android.ycb.model.Jiuyuan;
import com.alnotix.android.ycb.model.JiuyuanRate;
import com.alnotix.android.ycb.model.JiuyuanStatus;
import com.alnotix.android.ycb.model.JiuyuanType;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.Result;
import com.alnotix.android.ycb.model.Series;
import com.alnotix.android.ycb.model.Tip;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.IconicsDrawable;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PublishTowActivity extends AppCompatActivity {

    /**
     * Request codes for the startActivityForResult flows handled in onActivityResult; they must
     * stay distinct from each other.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_START_ADDRESS = 2;
    private static final int REQUEST_END_ADDRESS = 3;
    /**
     * 86,400,000 still fits in an int, and dateAfterDays promotes it to long when it multiplies by
     * the day count.
     */
    private static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    @BindView(R.id.tow_car_model) protected TextView carModelView;
    @BindView(R.id.tow_start_address) protected TextView startAddressView;
    @BindView(R.id.tow_end_address) protected TextView endAddressView;
    @BindView(R.id.target_price) protected TextView targetPriceView;
    @BindView(R.id.tow_contact_name) protected TextView contactNameView;
    @BindView(R.id.tow_contact_phone) protected TextView contactPhoneView;
    @BindView(R.id.verify_code_group) protected View verifyCodeGroup;
    @BindView(R.id.dummy_input) protected TextView dummyInputView;
    @BindView(R.id.tow_fapiao) protected CheckBox fapiaoCheckBox;
    @BindView(R.id.price_group) protected View priceGroup;
    @BindView(R.id.price_info) protected TextView priceInfoView;
    /**
     * Injected by the application component in onCreate, so none of these may be used before that
     * call.
     */
    @Inject protected YcbService api;
    @Inject protected AccountService userManager;
    @Inject protected NumberFormat numberFormat;
    @Inject @Named("cities") protected Map<Integer, String> cityNames;

    /**
     * The expiry-day view currently shown as selected; highlightSelected restores it to the
     * unselected colours when another day is picked.
     */
    private TextView selectedDayView;
    private VerifyCodeFragment verifyCodeFragment;
    private int priceStep = 10; // 每次加价的价格。
    private float startPrice = 200; // 起步费用。
    private Float perKmRate = 8f; // 10公里起步后的每公里价格。
    private int minRatePercent = 60; // 最低价格是参考费用的百分比。
    /**
     * Starts at zero, so the minimum-percentage checks allow any price until updatePrice has
     * computed a real reference price.
     */
    private Float referencePrice = 0f;
    /**
     * Single order instance filled in step by step by the pickers, the price buttons and the rate
     * and distance callbacks, then sent as a whole by publishTow.
     */
    private Jiuyuan order = new Jiuyuan();
    /**
     * Used only for the blocking distance request in updateDistance, which runs on the io
     * scheduler.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Refreshed on every onResume, so it reflects a login made in LoginActivity; publishTow uses
     * it to decide whether a verify code is required.
     */
    private Member loginMember;
    /**
     * Iconics builder bound to priceInfoView; build() must be called again after each text change
     * so the {gmd-info} token in the new text is rendered as an icon.
     */
    private Iconics.IconicsBuilderView priceHint;

    /**
     * -----------------------------------------------------------------------
     * 提交参数。
     * -----------------------------------------------------------------------
     */
    @OnClick({R.id.fab, R.id.publish_tow})
    public void publishTow() {
        // Clears the errors from an earlier attempt first, so only the first failing field below
        // shows an error.
        carModelView.setError(null);
        startAddressView.setError(null);
        endAddressView.setError(null);
        targetPriceView.setError(null);
        contactNameView.setError(null);
        contactPhoneView.setError(null);
        verifyCodeFragment.verifyCodeView.setError(null);
        // Fields are checked in form order, and only the first failing one gets an error and
        // focus.
        if (StringUtils.isEmpty(carModelView.getText())) {
            carModelView.setError("车型不能为空！");
            carModelView.requestFocus();
        } else if (StringUtils.isEmpty(startAddressView.getText())) {
            startAddressView.setError("起点地址不能为空！");
            startAddressView.requestFocus();
        } else if (StringUtils.isEmpty(endAddressView.getText())) {
            endAddressView.setError("终点地址不能为空！");
            endAddressView.requestFocus();
        } else if (StringUtils.isEmpty(targetPriceView.getText())) {
            targetPriceView.setError("拖车价格不能为空！");
            targetPriceView.requestFocus();
        } else if (StringUtils.isEmpty(contactNameView.getText())) {
            contactNameView.setError("联系人不能为空！");
            contactNameView.requestFocus();
        } else if (!AppUtils.isPhoneNumber(contactPhoneView.getText().toString())) {
            contactPhoneView.setError("联系号码不正确！");
            contactPhoneView.requestFocus();
        } else if (StringUtils.isEmpty(contactPhoneView.getText())) {
            contactPhoneView.setError("联系号码不能为空！");
            contactPhoneView.requestFocus();
        } else if (loginMember == null && StringUtils.isEmpty(verifyCodeFragment.getVerifyCode())) {
            verifyCodeFragment.verifyCodeView.setError("验证码不能为空！");
            verifyCodeFragment.verifyCodeView.requestFocus();
        } else {
            // The typed price overrides whatever updatePrice or the step buttons stored. Example:
            // reference 320 at 60% gives a minimum of 192, so 190 is rejected while 200 passes if
            // the start fee is 200.
            order.setTargetPrice(Float.valueOf(targetPriceView.getText().toString()));
            if (order.getTargetPrice() < startPrice) {
                AppUtils.showToast(this, "拖车价格不能低于起步价!");
            } else if (order.getTargetPrice() < (referencePrice * minRatePercent / 100)) {
                AppUtils.showToast(this, "拖车价格不能低于参考费用的" + minRatePercent + "%!");
            } else {
                order.setType(JiuyuanType.SHIP);
                order.setStatus(JiuyuanStatus.NEW);
                order.setName(carModelView.getText().toString());
                order.setFapiao(fapiaoCheckBox.isChecked());
                String verifyCode = verifyCodeFragment.getVerifyCode();
                final Contact contact = new Contact();
                contact.setName(contactNameView.getText().toString());
                contact.setPhone(contactPhoneView.getText().toString());
                order.setContact(contact);

                // Chooses how to obtain a member. An existing member is used as is. Without one,
                // an empty verify code registers a new member whose password is the device id and
                // then logs in. Otherwise the login uses the MD5 of the verify code as the
                // password.
                Member member = userManager.getMember();
                Observable<Member> loginApi;
                if (member == null) {
                    if (TextUtils.isEmpty(verifyCode)) {
                        final Member newMember = new Member();
                        newMember.setName(order.getContact().getName());
                        newMember.setPhoneNumber(order.getContact().getPhone());
                        String password = userManager.getDeviceId(this);
                        newMember.setPassword(password);
                        loginApi = api.createMember(null, newMember)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(aVoid -> loginAfterRegister(password, aVoid));
                    } else {
                        String password = AppUtils.md5(verifyCode);
                        loginApi = userManager.login(true, order.getContact().getPhone(), password);
                    }
                } else {
                    loginApi = Observable.just(member);
                }
                // The order is created only after a member is known, because the member id is
                // stored as the order's lister first.
                loginApi.flatMap(new Func1<Member, Observable<Id>>() {
                    @Override
                    public Observable<Id> call(Member member) {
                        order.setListBy(member.getId());
                        return api.createJiuyuan(AppConstants.platform, order)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }).subscribe(new Subscriber<Id>() {
                    @Override
                    public void onNext(Id id) {
                        // The server-assigned id is copied into the order before it is passed to
                        // the detail screen, which also receives the id as a separate extra.
                        order.setId(id.getId());
                        finish();
                        startActivity(
                                new Intent(PublishTowActivity.this, TowDetailActivity.class)
                                        .putExtra("jiuyuan", order)
                                        .putExtra("jiuyuan.id", order.getId()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Known HTTP codes map to specific messages and return early; any other
                        // failure, HTTP or not, falls through to the generic toast and error
                        // report.
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 400) {
                                // With no verify code the 400 came from registration or order
                                // data; with one it is read as a wrong code.
                                if (TextUtils.isEmpty(verifyCode)) {
                                    AppUtils.showToast(PublishTowActivity.this, "轿车信息错误！");
                                } else {
                                    AppUtils.showToast(PublishTowActivity.this, "验证码不正确！");
                                }
                                return;
                            } else if (code == 403) {
                                AppUtils.showToast(PublishTowActivity.this, "你已被限制发布小板拖车信息，请联系客户！");
                                return;
                            } else if (code == 409) {
                                // The phone is already registered, so LoginActivity opens
                                // prefilled with it. A RESULT_OK from that login calls publishTow
                                // again from onActivityResult.
                                AppUtils.showToast(PublishTowActivity.this, "你的手机号已被注册，请登录或获取验证码后再试！");
                                Intent intent = new Intent(PublishTowActivity.this, LoginActivity.class);
                                intent.putExtra("phoneNumber", contact.getPhone());
                                startActivityForResult(intent, REQUEST_LOGIN);
                                return;
                            } else if (code == 506) {
                                AppUtils.showToast(PublishTowActivity.this, "拖车起点地址不正确，请重新输入！");
                                return;
                            }
                        }
                        AppUtils.showToast(PublishTowActivity.this, "系统错误！");
                        MobclickAgent.reportError(PublishTowActivity.this, e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
            }
        }
    }

    /**
     * Logs in right after createMember succeeds, reusing the device-id password chosen at
     * registration and the contact phone as the account.
     */
    private Observable<Member> loginAfterRegister(String password, Void aVoid) {
        return userManager.login(true, order.getContact().getPhone(), password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before injection. The order of the calls that follow matters:
        // setCompoundDrawables and highlightSelected need bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_tow);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Must come before any use of api, userManager, numberFormat or cityNames.
        YcbApplication.getInstance().getAppComponent().inject(this);

        // 设置车型图标。
        IconicsDrawable iconDrawable = new IconicsDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_drive_eta)
                .color(Color.BLACK)
                .paddingDp(6)
                .sizeDp(32);
        carModelView.setCompoundDrawables(iconDrawable, null, null, null);

        // Default expiry is three days, matching the day_3 view highlighted next.
        order.setExpireDate(dateAfterDays(3));
        highlightSelected(findViewById(R.id.day_3));

        // Looked up once here; publishTow and onInputPhone assume the layout contains this
        // fragment.
        verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.verify_code);

        priceHint = new Iconics.IconicsBuilder()
                .ctx(this)
                .on(priceInfoView);
        priceHint.build();
    }

    /**
     * Truncates now to whole days since the epoch, then adds the day count. Example: 2.5 days
     * after the epoch with days=3 gives day 2 + 3 = day 5, at exactly midnight UTC, so the time of
     * day is dropped.
     */
    private Date dateAfterDays(int days) {
        Date date = new Date();
        long daysDate = date.getTime() / MILLIS_PER_DAY;
        return new Date((days + daysDate) * MILLIS_PER_DAY);
    }

    @OnClick(R.id.tow_car_model)
    public void onCarModelClick() {
        if (carModelView != null && order != null) {
            seriesLauncher.launch(new Intent(this, SeriesActivity.class));
        }
    }

    /**
     * Registered in a field initializer so registration happens during construction, before the
     * activity starts, as the AndroidX result API requires.
     */
    private ActivityResultLauncher<Intent> seriesLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Assumes a RESULT_OK result carries an intent with a Series under "series"; both
                // the series id in the order and the label are updated.
                Series selectedSeries = (Series) result.getData().getSerializableExtra("series");
                order.setSeries(selectedSeries.getId());
                carModelView.setText(selectedSeries.getName());
            }
        }
    });

    @OnClick(R.id.tow_start_address)
    public void onStartAddressClick() {
        startActivityForResult(new Intent(this, InputTipsActivity.class),
                REQUEST_START_ADDRESS);
    }

    @OnClick(R.id.tow_end_address)
    public void onEndAddressClick() {
        startActivityForResult(new Intent(this, InputTipsActivity.class),
                REQUEST_END_ADDRESS);
    }

    @OnClick({R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5})
    @Optional
    public void onExpireDay(View view) {
        // Each day view's tag holds its day count; views without a tag, or with an empty tag, are
        // ignored.
        if (view instanceof TextView) {
            if (view.getTag() != null) {
                if (!TextUtils.isEmpty(view.getTag().toString())) {
                    int dayInc = Integer.valueOf(view.getTag().toString());
                    order.setExpireDate(dateAfterDays(dayInc));
                    highlightSelected((TextView) view);
                }
            }
        }
    }

    /**
     * 选中指定的TextView。
     *
     * @param view TextView。要选中的天数显示视图。
     */
    private void highlightSelected(TextView view) {
        // Null is ignored, which keeps onCreate from failing if the day_3 view is absent.
        if (view != null) {
            if (selectedDayView != null) {
                selectedDayView.setBackgroundResource(R.color.gray);
                selectedDayView.setTextColor(getResources().getColor(R.color.black));
            }
            view.setBackgroundResource(R.color.primary);
            view.setTextColor(getResources().getColor(R.color.white));
            selectedDayView = view;
        }
    }

    @Optional
    @OnClick(R.id.increase)
    public void increaseTargetPrice() {
        // Rounds up to the next multiple of priceStep. Example with step 10: 237 becomes
        // (floor(23.7)+1)*10 = 240, and 240 becomes 250. An empty field is left alone.
        if (!TextUtils.isEmpty(targetPriceView.getText())) {
            order.setTargetPrice(Float.valueOf(targetPriceView.getText().toString()));
            order.setTargetPrice(
                    (Double.valueOf(Math.floor(order.getTargetPrice() / priceStep))
                            .floatValue() + 1) * priceStep);
            targetPriceView.setText(String.valueOf(order.getTargetPrice().intValue()));
        }
        AppUtils.hideKeyboard(this);
    }

    @Optional
    @OnClick(R.id.decrease)
    public void decreaseTargetPrice() {
        if (!TextUtils.isEmpty(targetPriceView.getText())) {
            order.setTargetPrice(Float.valueOf(targetPriceView.getText().toString()));
            // Rounds down to the previous multiple of priceStep. Example: 237 becomes
            // (ceil(23.7)-1)*10 = 230, and 240 also becomes 230. The value is applied only if it
            // stays at or above both the start fee and the minimum share of the reference price.
            float nextPrice = (Double.valueOf(Math.ceil(order.getTargetPrice() / priceStep))
                    .floatValue() - 1) * priceStep;
            if (nextPrice < startPrice) {
                AppUtils.showToast(this, "已经是起步价了!");
            } else if (nextPrice < ((referencePrice * minRatePercent) / 100)) {
                AppUtils.showToast(this, "不能低于参考费用的" + minRatePercent + "%!");
            } else {
                order.setTargetPrice(nextPrice);
                targetPriceView.setText(String.valueOf(order.getTargetPrice().intValue()));
            }
        }
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after returning from LoginActivity too, so a fresh login hides the verify-code
        // group and fills the contact fields.
        loginMember = userManager.getMember();
        if (loginMember != null) {
            // Also set here so the order carries the lister even before publish; publishTow sets
            // it again from the member it resolves.
            order.setListBy(loginMember.getId());
            // 登录用户数据。
            contactNameView.setText(loginMember.getName());
            contactPhoneView.setText(loginMember.getPhoneNumber());
            // 登录用户不需要验证码操作。
            verifyCodeGroup.setVisibility(View.GONE);
        } else {
            // 需验证码操作。
            verifyCodeGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guard before reading the order; each branch ignores cancelled results.
        if (order == null) return;
        switch (requestCode) {
            case REQUEST_START_ADDRESS:
                if (RESULT_OK == resultCode) {
                    Tip tip = (Tip) data.getSerializableExtra("tip");
                    if (tip != null) {
                        order.setStartAddress(tip.getFormattedAddress());
                        order.setStartLocation(tip.getLocation());
                        // parseInteger yields null for a missing or non-numeric adcode instead of
                        // throwing.
                        order.setStartAdcode(parseInteger(tip.getAdcode()));
                        // Reloads the start fee and per-kilometre rate for the new city; that path
                        // ends in updateDistance, so the price is refreshed once the rates arrive.
                        loadStartRate(tip.getAdcode());
                        startAddressView.setText(order.getStartAddress());
                    }
                }
                break;
            case REQUEST_END_ADDRESS:
                if (RESULT_OK == resultCode) {
                    Tip tip = (Tip) data.getSerializableExtra("tip");
                    if (tip != null) {
                        order.setEndAddress(tip.getFormattedAddress());
                        order.setEndLocation(tip.getLocation());
                        order.setEndAdcode(parseInteger(tip.getAdcode()));
                        // Only the end changed, so the current rates are reused and just the
                        // distance and price are recomputed.
                        updateDistance();
                        endAddressView.setText(order.getEndAddress());
                    }
                }
                break;
            case REQUEST_LOGIN:
                if (RESULT_OK == resultCode) {
                    // Retries the whole publish after a successful login triggered by a 409;
                    // onResume has already refreshed loginMember by then.
                    publishTow();
                }
                break;
        }
    }

    /**
     * Chains a city-code lookup into a rate lookup. The rate is fetched only when the returned
     * city code differs from the one stored in the order. Otherwise the chain emits null, and
     * onNext just recomputes the distance with the current rates.
     */
    private void loadStartRate(String cityCode) {
        if (!TextUtils.isEmpty(cityCode) && !cityCode.equals(order.getStartAdcode())) {
            // 更新起步费用和公里费用。
            api.getCityCode(cityCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<Result, Observable<JiuyuanRate>>() {
                        @Override
                        public Observable<JiuyuanRate> call(Result result) {
                            if (result != null && result.getValue() != null) {
                                // The value is parsed through Double and truncated, so a value
                                // such as 12.0 becomes 12.
                                Integer newCode = Double.valueOf(result.getValue().toString()).intValue();
                                if (!newCode.equals(order.getCityCode())) {
                                    order.setCityCode(newCode);
                                    return api.getJiuyuanRate(order.getCityCode().toString())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread());
                                }
                            }
                            return Observable.just(null);
                        }
                    })
                    .subscribe(new Subscriber<JiuyuanRate>() {
                        @Override
                        public void onNext(JiuyuanRate jiuyuanRate) {
                            // The SHIP entry takes priority and TOW is the fallback; if neither is
                            // present, the earlier startPrice is kept. The per-km rate below
                            // follows the same rule.
                            if (jiuyuanRate != null && jiuyuanRate.getStart() != null) {
                                if (jiuyuanRate.getStart().get(JiuyuanType.SHIP) != null) {
                                    startPrice = jiuyuanRate.getStart().get(JiuyuanType.SHIP);
                                } else if (jiuyuanRate.getStart().get(JiuyuanType.TOW) != null) {
                                    startPrice = jiuyuanRate.getStart().get(JiuyuanType.TOW);
                                }
                            }
                            if (jiuyuanRate != null && jiuyuanRate.getRate() != null) {
                                if (jiuyuanRate.getRate().get(JiuyuanType.SHIP) != null) {
                                    perKmRate = jiuyuanRate.getRate().get(JiuyuanType.SHIP);
                                } else if (jiuyuanRate.getRate().get(JiuyuanType.TOW) != null) {
                                    perKmRate = jiuyuanRate.getRate().get(JiuyuanType.TOW);
                                }
                            }
                            updateDistance();
                        }

                        // Errors are swallowed, leaving the previous start fee and rate in effect.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    private void updateDistance() {
        // 计算距离。
        if (TextUtils.isEmpty(order.getStartLocation()) || TextUtils.isEmpty(order.getEndLocation())) {
            order.setDistance(0f);
            updatePrice();
            return;
        }
        // Locations are "longitude,latitude" strings, so index 1 is passed as latitude and index 0
        // as longitude.
        String start[] = order.getStartLocation().split(",");
        String end[] = order.getEndLocation().split(",");
        final String url = ServerConfig.SERVER_URL + "/rest/v1/maps/distance?" +
                String.format("fromLatitude=%s&fromLongitude=%s&toLatitude=%s&toLongitude=%s",
                        start[1], start[0], end[1], end[0]);
        // The blocking OkHttp call runs on the io scheduler, and the result is delivered on the
        // main thread for UI updates.
        Observable.fromCallable(new Callable<Float>() {
            @Override
            public Float call() throws Exception {
                try {
                    Request request = new Request.Builder().url(url).build();
                    Response response = httpClient.newCall(request).execute();
                    // A successful body is parsed as the distance. A failed status or any
                    // exception, including an unparsable body, yields 0, which hides the price
                    // group.
                    if (response.isSuccessful()) {
                        return Float.valueOf(response.body().string());
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0f;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Float>() {
                    @Override
                    public void onNext(Float distance) {
                        order.setDistance(distance);
                        updatePrice();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * The reference price is the start fee plus the per-km rate for each rounded kilometre beyond
     * the first 10,000 metres. Example: 25,400 m gives round(15.4) = 15, so 15*8 + 200 = 320.
     */
    private void updatePrice() {
        // 根据起步价和公里费用计算参考费用。
        referencePrice = startPrice;
        if (order.getDistance() > 10000) {
            referencePrice = Math.round((order.getDistance() - 10000) / 1000) * perKmRate + startPrice;
        }
        // Overwrites the target price and the visible field, so any manual edit is replaced
        // whenever the distance or rates are refreshed.
        order.setTargetPrice(referencePrice);
        targetPriceView.setText(String.valueOf(referencePrice.intValue()));

        if (order.getDistance() > 0) {
            priceGroup.setVisibility(View.VISIBLE);
        } else {
            priceGroup.setVisibility(View.GONE);
        }

        // 更新价格说明。
        String info = "{gmd-info} 小板拖车价格，不同的地区价格会略有不同，请选择拖车起点地址，查看拖车价格。";
        // With a distance, the text shows kilometres and the reference price; with only a city
        // code, it shows the city's start fee and rate; otherwise a generic prompt. Red numbers
        // use font tags rendered by Html.fromHtml.
        if (order.getDistance() > 0) {
            info = "{gmd-info} 拖车距离：" +
                    "<font color='red'>" + Math.round(order.getDistance() / 1000) + "</font>" +
                    "公里，参考费用：" +
                    "<font color='red'>" + referencePrice.intValue() + "</font>" +
                    "元，点击拖车价格可以修改价格。";
        } else if (order.getCityCode() != null) {
            info = "{gmd-info} " + cityNames.get(order.getCityCode()) +
                    "拖车<font color='red'>10</font>公里起步价<font color='red'>" + startPrice + "</font>元，" +
                    "10公里以后，<font color='red'>" + perKmRate.intValue() + "</font>元/公里";
        }
        priceInfoView.setText(Html.fromHtml(info));
        // Rebuilt after setText so the {gmd-info} token in the new text becomes an icon.
        priceHint.build();
    }

    @OnTextChanged(R.id.tow_contact_phone)
    public void onInputPhone(CharSequence s, int start, int before, int count) {
        // Keeps the fragment's phone number in step with every edit, so a verify code is requested
        // for the number currently typed.
        verifyCodeFragment.setPhoneNumber(contactPhoneView.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button simply closes the screen; the event still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null instead of throwing for null or non-numeric input, so a bad adcode leaves the
     * order's adcode unset.
     */
    private Integer parseInteger(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
