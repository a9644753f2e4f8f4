/*
 * Shows one tow request in detail. onCreate reads an id and an optional full request object from
 * the launching intent and injects the service. On each resume, the passed object is rendered
 * directly when its id matches; otherwise the request is fetched by id while a progress view is
 * shown. showShipmentDetails fills the header and a label/value list built by buildDetailRows.
 * loadDriverAndCompany then chains a driver fetch into a company fetch and reveals the contact
 * section. Results are observed on the main thread before any view is touched.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.Driver;
import com.alnotix.android.ycb.model.Jiuyuan;
import com.alnotix.android.ycb.model.JiuyuanStatus;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TowDetailActivity extends AppCompatActivity {
    @BindView(R.id.tow_name)
    protected TextView nameView;
    @BindView(R.id.tow_start_address)
    protected TextView startAddressView;
    @BindView(R.id.tow_end_address)
    protected TextView endAddressView;
    @BindView(android.R.id.list)
    protected AbsListView listView;

    @BindView(R.id.tow_contact_group)
    protected View contactGroup;
    @BindView(R.id.tow_company_group)
    protected View companyGroup;
    @BindView(R.id.tow_company_name)
    protected TextView companyNameView;
    @BindView(R.id.tow_siji_name)
    protected TextView sijiNameView;
    @BindView(R.id.tow_siji_rating)
    protected RatingBar sijiRating;
    @BindView(R.id.tow_siji_car_number)
    protected TextView sijiCarNumberView;
    @BindView(R.id.tow_siji_phone)
    protected TextView sijiPhoneView;

    @BindView(R.id.tow_detail)
    protected View towDetailLayout;
    @BindView(R.id.loading_progress)
    protected ProgressBar loadingProgress;
    @BindView(R.id.network_error)
    protected TextView networkErrorView;

    /**
     * Id of the request to show, from the "jiuyuan.id" extra. onResume compares it with jiuyuan's
     * own id to decide whether a fetch is needed.
     */
    private Long jiuyuanId;
    /**
     * The request being displayed. It starts as the serialized "jiuyuan" extra, which may be null,
     * and is replaced by the fetched result.
     */
    private Jiuyuan jiuyuan;

    @Inject
    protected YcbService api;

    @Inject
    protected NumberFormat priceFormat;

    /**
     * Maps each status to the text shown in the status row. A status with no entry leaves that
     * row's value null.
     */
    @Inject
    protected Map<JiuyuanStatus, String> statusLabels;

    /**
     * Requires jiuyuan to be set. It fills the three header text views, then replaces the list
     * adapter with freshly built rows.
     */
    private void showShipmentDetails() {
        nameView.setText(jiuyuan.getName());
        startAddressView.setText(jiuyuan.getStartAddress());
        endAddressView.setText(jiuyuan.getEndAddress());

        String[] from = {"itemLabel", "item"};
        // SimpleAdapter pairs the keys in from with the view ids by position, so "itemLabel" goes
        // to the label view and "item" goes to the value view.
        SimpleAdapter adapter = new SimpleAdapter(this, buildDetailRows(), R.layout.shipment_detail_list_item, from, new int[]{R.id.shipment_detail_item_label, R.id.shipment_detail_item});
        listView.setAdapter(adapter);
        // The cast requires the view bound to android.R.id.list to be a ListView.
        AppUtils.setListViewHeightByChildren((ListView) listView);
    }

    /**
     * Order number, status and invoice rows are always present. Distance, price, create date and
     * expire date rows appear only when their values are non-null, so the row count ranges from
     * three to seven.
     */
    private List<Map<String, Object>> buildDetailRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> detail;

        detail = new HashMap<>();
        detail.put("itemLabel", "拖车编号："); //order no
        detail.put("item", jiuyuan.getOrderNo());
        rows.add(detail);

        detail = new HashMap<>();
        detail.put("itemLabel", "拖车状态："); //status
        detail.put("item", statusLabels.get(jiuyuan.getStatus()));
        rows.add(detail);

        if (jiuyuan.getDistance() != null) {
            detail = new HashMap<>();
            detail.put("itemLabel", "拖车距离："); //distance in km
            // The distance is divided by 1000 and rounded to the nearest whole number. For
            // example, 12345 gives 12, and 12500 gives 13 because Math.round rounds halves up.
            int km = Math.round(jiuyuan.getDistance().floatValue() / 1000f);
            detail.put("item", km + "公里");
            rows.add(detail);
        }

        if (jiuyuan.getTargetPrice() != null) {
            detail = new HashMap<>();
            detail.put("itemLabel", "拖车价格："); //price
            detail.put("item", priceFormat.format(jiuyuan.getTargetPrice()));
            rows.add(detail);
        }

        detail = new HashMap<>();
        detail.put("itemLabel", "需要发票："); //invoice needed
        // Comparing against Boolean.TRUE lets a null flag fall through to the second text, the
        // same as false.
        detail.put("item", Boolean.TRUE.equals(jiuyuan.getFapiao()) ? "是" : "否");
        rows.add(detail);

        if (jiuyuan.getCreateDate() != null) {
            detail = new HashMap<>();
            detail.put("itemLabel", "发布时间："); //publish time
            detail.put("item", AppUtils.DATE_FORMAT.format(jiuyuan.getCreateDate()));
            rows.add(detail);
        }

        if (jiuyuan.getExpireDate() != null) {
            detail = new HashMap<>();
            detail.put("itemLabel", "有效时间："); //expire time
            detail.put("item", AppUtils.DATE_FORMAT.format(jiuyuan.getExpireDate()));
            rows.add(detail);
        }

        return rows;
    }

    /**
     * Only accepted or completed requests have a driver. The company call runs after the driver
     * call, so contactGroup is shown once both are done, or with the driver alone when the company
     * call fails.
     */
    private void loadDriverAndCompany() {
        if (JiuyuanStatus.ACCEPTED.equals(jiuyuan.getStatus()) || JiuyuanStatus.COMPLETED.equals(jiuyuan.getStatus())) {
            // The driver fetch runs on the io scheduler. observeOn comes before flatMap, so the
            // driver text views are set on the main thread.
            api.getJiuyuanDriver(jiuyuan.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<Driver, Observable<Company>>() {
                        @Override
                        public Observable<Company> call(Driver driver) {
                            // A null driver leaves the driver views as they were, and the company
                            // lookup still runs.
                            if (driver != null) {
                                sijiNameView.setText(driver.getName());
                                sijiRating.setRating(driver.getRating());
                                sijiCarNumberView.setText(driver.getCarNumber());
                                sijiPhoneView.setText(driver.getContactPhone());
                            }
                            // A request with no company emits a single null, so onNext still runs
                            // and reveals contactGroup. The company call is also moved back to the
                            // main thread.
                            return jiuyuan.getCompany() == null ? Observable.<Company>just(null) : api.getCompanyById(jiuyuan.getCompany()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        }
                    })
                    .subscribe(new Subscriber<Company>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Non-empty driver name text stands for whether driver details were
                            // filled in. Errors from either the driver or the company call end up
                            // here and show the toast.
                            if (sijiNameView.length() > 0) {
                                contactGroup.setVisibility(View.VISIBLE);
                            }
                            AppUtils.showToast(TowDetailActivity.this, "网络错误，请稍后再试！");
                        }
                        @Override
                        public void onNext(Company company) {
                            // A null company leaves companyGroup at its layout visibility.
                            if (company != null) {
                                companyNameView.setText(company.getName());
                                companyGroup.setVisibility(View.VISIBLE);
                            }
                            contactGroup.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tow_detail);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        // This assumes the activity theme supplies an action bar. Otherwise getSupportActionBar
        // returns null and this line throws.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // getExtras must be non-null here. getLong yields 0 when the key is absent, and that value
        // is then boxed.
        jiuyuanId = getIntent().getExtras().getLong("jiuyuan.id");
        jiuyuan = (Jiuyuan) getIntent().getExtras().getSerializable("jiuyuan");

        // Injection must finish before onResume, which uses api, priceFormat and statusLabels.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation closes the screen, and the item is still passed on to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (jiuyuanId == null && jiuyuan == null) {
            finish();
            return;
        } else if (jiuyuan != null && jiuyuan.getId().equals(jiuyuanId)) {
            showShipmentDetails();
            loadDriverAndCompany();
        } else {
            // The last argument is true when the load starts and false when it ends or fails.
            AppUtils.crossFade(this, towDetailLayout, loadingProgress, true);

            api.getJiuyuan(jiuyuanId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Jiuyuan>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, the progress view cross-fades to the network error text.
                            AppUtils.crossFade(TowDetailActivity.this, networkErrorView, loadingProgress, false);
                        }

                        @Override
                        public void onNext(Jiuyuan result) {
                            // A null result means the request was not found, so the screen closes.
                            if (result == null) {
                                //not found
                                finish();
                            } else {
                                jiuyuan = result;
                                showShipmentDetails();
                                loadDriverAndCompany();
                                // The detail layout is made visible and the error text hidden
                                // before the fade, so a successful load after an earlier error
                                // leaves no error shown.
                                towDetailLayout.setVisibility(View.VISIBLE);
                                networkErrorView.setVisibility(View.GONE);
                                AppUtils.crossFade(TowDetailActivity.this, towDetailLayout, loadingProgress, false);
                            }
                        }
                    });
        }


    }
}
