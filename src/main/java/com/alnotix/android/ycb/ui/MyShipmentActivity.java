/*
 * Lists the member's shipments from a single request with no paging, replacing the adapter's
 * contents on every refresh. The adapter calls onShipment, which asks for confirmation and then
 * cancels the feedback attached to that shipment, reloading the list on success and showing a
 * toast on either outcome.
 */
package com.alnotix.android.ycb.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.widget.MyShipmentAdapter;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import com.alnotix.android.ycb.widget.ShipmentCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的货源：会员发布过的轿车；有评价的可以撤销评价。
 */
public class MyShipmentActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, ShipmentCallback {

    @Inject @Named("cities") protected Map<Integer, String> cities;
    @Inject protected YcbService apiService;

    protected SwipeRefreshLayout refreshLayout;
    protected RecycleEmptyView recyclerView;
    private MyShipmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_my_shipment);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        refreshLayout = findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        adapter = new MyShipmentAdapter(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findViewById(R.id.empty_view));
        // The first load uses the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("My Shipment");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("My Shipment");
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
    public void onRefresh() {
        // Each call starts a new request; when it returns, the whole list is replaced rather than
        // appended to.
        refreshLayout.setRefreshing(true);
        apiService.getShipments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Shipment>>() {
                    @Override
                    public void onNext(List<Shipment> shipments) {
                        refreshLayout.setRefreshing(false);
                        // The spinner is stopped before the list is swapped in.
                        adapter.replaceShipments(shipments);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        // On failure the list already shown is kept.
                        AppUtils.showToast(MyShipmentActivity.this, "获取货源失败！");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * The row's cancel action: withdraws the feedback given on the shipment.
     */
    @Override
    public void onShipment(final Shipment shipment) {
        // The confirmation names the shipment, so the user can see whose feedback is being
        // withdrawn.
        new AlertDialog.Builder(this)
                .setTitle("撤销评价")
                .setMessage("确定撤销对" + shipment.getName() + "的评价吗？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Needs a shipment whose getFeedback() is non-null, since it is
                        // dereferenced here to get the id to cancel.
                        apiService.cancelFeedback(shipment.getFeedback().getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Void>() {
                                    @Override
                                    public void onNext(Void aVoid) {
                                        AppUtils.showToast(MyShipmentActivity.this, "已撤销评价！");
                                        // Reloads the whole list after the feedback is withdrawn.
                                        onRefresh();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The list is left as it was when the cancel fails.
                                        AppUtils.showToast(MyShipmentActivity.this, "撤销评价失败！");
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }
}
