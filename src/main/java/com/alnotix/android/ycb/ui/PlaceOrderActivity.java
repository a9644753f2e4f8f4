package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnotix.android.ycb.AppConstants;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.EventBus;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.entity.BaseRequest;
import com.alnotix.android.ycb.model.BookType;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.Id;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.RateDetail;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 按承运公司的线路报价下单：把询价得到的轿车以该报价作为一口价发给这家公司。
 */
public class PlaceOrderActivity extends AppCompatActivity {

    private static final int REQUEST_LOGIN = 1;

    @Inject protected YcbService apiService;
    @Inject protected AccountService accountService;
    @Inject protected AddressFormatter shipmentService;
    @Inject protected NumberFormat currencyFormat;
    @Inject @Named("cities") protected Map<Integer, String> cities;

    protected EditText contactNameView;
    protected EditText contactPhoneView;
    protected View orderFormView;
    protected View orderProgressView;

    private Shipment shipment;
    private RateDetail rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_place_order);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        shipment = (Shipment) getIntent().getSerializableExtra("shipment");
        rate = (RateDetail) getIntent().getSerializableExtra("rate");
        if (shipment == null || rate == null) {
            finish();
            return;
        }

        contactNameView = findViewById(R.id.contact_name);
        contactPhoneView = findViewById(R.id.contact_phone);
        orderFormView = findViewById(R.id.order_form);
        orderProgressView = findViewById(R.id.order_progress);

        ((TextView) findViewById(R.id.order_ship_name)).setText(shipment.getName());
        ((TextView) findViewById(R.id.shipment_start_city)).setText(shipmentService.startFullName(shipment));
        ((TextView) findViewById(R.id.shipment_end_city)).setText(shipmentService.endFullName(shipment));
        ((TextView) findViewById(R.id.company_name)).setText(rate.getCompanyName());
        ((TextView) findViewById(R.id.price)).setText(currencyFormat.format(orderPrice()));
        if (shipment.getContact() != null) {
            contactNameView.setText(shipment.getContact().getName());
            contactPhoneView.setText(shipment.getContact().getPhone());
        }

        findViewById(R.id.place_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Place Order");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Place Order");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            placeOrder();
        }
    }

    /**
     * The price shown for the rate: its value plus its deposit.
     */
    private float orderPrice() {
        float value = rate.getValue() != null ? rate.getValue() : 0;
        float deposit = rate.getDeposit() != null ? rate.getDeposit() : 0;
        return value + deposit;
    }

    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("phoneNumber", contactPhoneView.getText().toString());
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    public void placeOrder() {
        contactNameView.setError(null);
        contactPhoneView.setError(null);
        if (StringUtils.isEmpty(contactNameView.getText())) {
            contactNameView.setError("联系人不能为空！");
            contactNameView.requestFocus();
            return;
        } else if (!AppUtils.isPhoneNumber(contactPhoneView.getText().toString())) {
            contactPhoneView.setError("联系号码不正确！");
            contactPhoneView.requestFocus();
            return;
        }
        Member member = accountService.getMember();
        if (member == null) {
            login();
            return;
        }

        Contact contact = new Contact();
        contact.setName(contactNameView.getText().toString());
        contact.setPhone(contactPhoneView.getText().toString());
        shipment.setContact(contact);
        shipment.setListBy(member.getId());
        shipment.setListType(BookType.BOOK);
        shipment.setTargetPrice(orderPrice());

        AppUtils.crossFade(this, orderFormView, orderProgressView, true);
        apiService.createShipment(AppConstants.platform, rate.getCompanyId(), shipment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Id>() {
                    @Override
                    public void onNext(Id id) {
                        EventBus.INSTANCE.publish(new BaseRequest());
                        startActivity(new Intent(PlaceOrderActivity.this, PublishedActivity.class)
                                .putExtra("shipment.id", id.getId()));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.crossFade(PlaceOrderActivity.this, orderFormView, orderProgressView, false);
                        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                            login();
                        } else if (e instanceof HttpException && ((HttpException) e).code() == 409) {
                            AppUtils.showToast(PlaceOrderActivity.this, "刚刚你已成功发布了这个车型，相同始发地址及目的地址的轿车！");
                        } else {
                            AppUtils.showToast(PlaceOrderActivity.this, "下单失败，请稍后再试！");
                            MobclickAgent.reportError(PlaceOrderActivity.this, e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
