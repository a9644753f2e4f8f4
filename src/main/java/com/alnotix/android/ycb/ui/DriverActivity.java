/*
 * Lists the company's drivers so one can be picked. Each resume reloads a QR code image and
 * fetches the driver list, and tapping a row returns that driver to the caller as the "driver"
 * extra with RESULT_OK. The adapter is backed directly by the drivers field, so loadDrivers
 * refreshes the screen by refilling that list and notifying the adapter. An EventBus subscription
 * opened in onCreate reloads the list whenever a Driver object is posted, and onDestroy cancels
 * it.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.EventBus;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Driver;
import com.alnotix.android.ycb.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 司机列表.
 */
public class DriverActivity extends AppCompatActivity {

    @BindView(R.id.driver_progress)
    protected ProgressBar progressBar;

    @BindView(R.id.driver_form)
    protected View driverForm;

    @BindView(R.id.list_view)
    protected ListView listView;

    @BindView(R.id.image)
    protected ImageView imageView;

    @Inject
    protected YcbService bookingService;

    @Inject
    protected Picasso imageLoader;

    /**
     * Uses the drivers list as its backing store. Replace the list's contents, never the list
     * object, or the adapter keeps showing the old one.
     */
    private ArrayAdapter<Driver> adapter;
    private List<Driver> drivers = new ArrayList<Driver>();
    private Subscription subscription;

    /**
     * Fetches on an io thread and delivers on the main thread, because onNext touches views. Each
     * load clears and refills the list, so repeated reloads from onResume and the event bus never
     * duplicate rows.
     */
    private void loadDrivers() {
        bookingService.getCompanyDrivers().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Driver>>() {
                    @Override
                    public void onNext(List<Driver> driverList) {
                        drivers.clear();
                        drivers.addAll(driverList);
                        adapter.notifyDataSetChanged();
                        //手动计算ListView的高度
                        AppUtils.setListViewHeightByChildren(listView);
                        // The same crossFade call with false ends both the success and the error
                        // path, so the screen leaves its loading state either way.
                        AppUtils.crossFade(DriverActivity.this, driverForm, progressBar, false);
                    }

                    // Load errors hide the progress view and tell the user.
                    @Override
                    public void onError(Throwable error) {
                        AppUtils.crossFade(DriverActivity.this, driverForm, progressBar, false);
                        AppUtils.showToast(DriverActivity.this, "获取司机列表失败！");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before binding and the first load, so bookingService and imageLoader are
        // set before anything uses them.
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_driver);

        // Configure the action bar.
        ActionBar actionBar = getSupportActionBar();
        // No null check here, so the activity's theme must provide an action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        ButterKnife.bind(this);
        adapter = new ArrayAdapter<Driver>(this, android.R.layout.simple_list_item_1, drivers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the drivers list directly, which holds because the adapter is
                // built on that list with no extra rows.
                Driver driver = drivers.get(i);
                if (driver != null) {
                    Intent data = new Intent();
                    data.putExtra("driver", driver);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        // 订阅EventBus，收到司机事件时刷新列表.
        subscription = EventBus.INSTANCE.asObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof Driver) {
                            loadDrivers();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            // Unsubscribing stops the event bus from calling loadDrivers on a destroyed activity.
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Appending the current time in milliseconds gives each resume a different URL, so Picasso
        // fetches the image again rather than reusing one cached for the same URL.
        imageLoader.load(ServerConfig.SERVER_URL + "/weixin-qrcode?type=4&timestamp=" + (new Date()).getTime()).into(imageView);

        loadDrivers();
    }
}
