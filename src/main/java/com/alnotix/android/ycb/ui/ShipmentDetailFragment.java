/*
 * Shows one shipment fetched by id and lets the user move on to bidding on it or viewing its bids.
 * newInstance stores the id in the arguments, and onCreate reads it back and injects the services.
 * onCreateView binds the views and starts loadShipment, which fetches on an IO thread and delivers
 * on the main thread. Its onNext keeps the shipment and fills the screen through
 * showShipmentDetails and buildDetailRows. The click handlers do nothing until that stored
 * shipment exists, and shipmentIntent copies its fields into extras.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.BookType;
import com.alnotix.android.ycb.model.CarItem;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.util.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One page of ShipmentDetailActivity: the shipment given to newInstance, loaded with getShipment.
 * "Place bid" opens PlaceBidActivity and "view bids" ShipmentBidActivity, both with the shipment.*
 * extras those screens read.
 */
public class ShipmentDetailFragment extends Fragment {

    /**
     * Argument key written by newInstance and read by onCreate, so the two must stay the same.
     */
    private static final String ARG_SHIPMENT_ID = "shipmentId";

    @BindView(R.id.shipment_detail_name)
    protected TextView shipmentNameView;
    @BindView(android.R.id.list)
    protected AbsListView shipmentDetailListView;
    @BindView(R.id.car_items)
    protected ListView carItemsView;
    @BindView(R.id.car_items_group)
    protected View carItemsGroup;
    @BindView(R.id.shipment_start_city)
    protected TextView shipmentStartCityView;
    @BindView(R.id.shipment_end_city)
    protected TextView shipmentEndCityView;
    @BindView(R.id.shipment_distance)
    protected TextView shipmentDistanceView;
    @BindView(R.id.shipment_description)
    protected TextView shipmentDescriptionView;
    @BindView(R.id.shipment_bids)
    protected TextView shipmentBidsView;
    @BindView(R.id.lowest_bid_label)
    protected TextView lowestBidLabel;
    @BindView(R.id.lowest_bid)
    protected TextView lowestBidView;
    @BindView(R.id.shipment_contact)
    protected View shipmentContactView;
    @BindView(R.id.shipment_contact_phone)
    protected TextView shipmentContactPhoneView;
    @BindView(R.id.place_bid)
    protected Button placeBidButton;
    @BindView(R.id.shipment_detail)
    protected View shipmentDetailLayout;
    @BindView(R.id.loading_progress)
    protected ProgressBar loadingProgress;
    @BindView(R.id.network_error)
    protected TextView networkErrorView;
    @BindView(R.id.tow_tips)
    protected View towTipsView;

    @Inject
    protected YcbService apiService;

    @Inject
    protected AccountService accountService;

    /**
     * Maps each ShipmentStatus to its display text. A status missing from the map yields null, and
     * buildDetailRows then leaves the status row out.
     */
    @Inject
    protected Map<ShipmentStatus, String> shipmentStatus;

    @Inject
    protected NumberFormat currencyFormat;

    /**
     * Builds the start and end place names both for the header views and for the startCity/endCity
     * extras, so the screen and the next activity show the same text.
     */
    @Inject
    protected AddressFormatter shipmentService;

    /**
     * Stays null when the fragment has no arguments, and that null is then what loadShipment
     * passes to getShipment.
     */
    private Long shipmentId;
    /**
     * Null until onNext receives a result. placeBid and viewBids return early while it is null,
     * and showShipmentDetails and shipmentIntent run only after it is set.
     */
    private Shipment shipment;

    public static ShipmentDetailFragment newInstance(Long shipmentId) {
        ShipmentDetailFragment fragment = new ShipmentDetailFragment();
        Bundle args = new Bundle();
        // putLong unboxes the id, so a null shipmentId throws NullPointerException here rather
        // than later.
        args.putLong(ARG_SHIPMENT_ID, shipmentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong returns 0 for a missing key, but newInstance always writes the key, so the real
        // id comes back.
        if (getArguments() != null) {
            shipmentId = getArguments().getLong(ARG_SHIPMENT_ID);
        }
        // Must run before onCreateView, because loadShipment there uses apiService.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shipment_detail, container, false);
        // Binding comes before loadShipment so the subscriber only touches views that already
        // exist.
        ButterKnife.bind(this, view);

        // Runs each time the view is created, so a recreated view fetches the shipment again
        // instead of reusing the stored one.
        loadShipment();
        return view;
    }

    private void loadShipment() {
        // Loading state: true here, while success later passes false with the detail layout and
        // failure passes false with the error view.
        AppUtils.crossFade(getActivity(), shipmentDetailLayout, loadingProgress, true);

        // The request runs on an IO thread, and answers come back on the main thread because every
        // callback changes views.
        apiService.getShipment(shipmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Shipment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The answer can arrive after the fragment has left its activity. With no
                        // activity, crossFade and the view updates are skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        AppUtils.crossFade(getActivity(), networkErrorView, loadingProgress, false);
                    }

                    @Override
                    public void onNext(Shipment result) {
                        if (getActivity() == null) {
                            return;
                        }
                        // A null result is handled like a failed request: the error view takes the
                        // place of the progress bar.
                        if (result == null) {
                            AppUtils.crossFade(getActivity(), networkErrorView, loadingProgress, false);
                            return;
                        }
                        shipment = result;
                        showShipmentDetails();
                        // The error view is hidden before the detail layout fades in, so only one
                        // of the two stays visible.
                        networkErrorView.setVisibility(View.GONE);
                        AppUtils.crossFade(getActivity(), shipmentDetailLayout, loadingProgress, false);
                    }
                });
    }

    private void showShipmentDetails() {
        shipmentNameView.setText(shipment.getName());
        shipmentStartCityView.setText(shipmentService.startFullName(shipment));
        shipmentEndCityView.setText(shipmentService.endFullName(shipment));
        shipmentDescriptionView.setText(shipment.getDescription());
        // A null bid number shows as 0 followed by the label suffix.
        shipmentBidsView.setText((shipment.getBidNumber() == null ? 0 : shipment.getBidNumber()) + "个报价");

        // Label and price appear only with a target price. The label wording depends on whether
        // the list type is BOOK, so any other or null type gets the second label.
        if (shipment.getTargetPrice() != null) {
            lowestBidLabel.setText(BookType.BOOK.equals(shipment.getListType()) ? "一口价：" : "目标价：");
            lowestBidView.setText(currencyFormat.format(shipment.getTargetPrice()));
            lowestBidLabel.setVisibility(View.VISIBLE);
            lowestBidView.setVisibility(View.VISIBLE);
        } else {
            lowestBidLabel.setVisibility(View.GONE);
            lowestBidView.setVisibility(View.GONE);
        }

        // A null contact and an empty phone both hide the whole contact view, not just the number.
        if (shipment.getContact() != null && !TextUtils.isEmpty(shipment.getContact().getPhone())) {
            shipmentContactPhoneView.setText(shipment.getContact().getPhone());
            shipmentContactView.setVisibility(View.VISIBLE);
        } else {
            shipmentContactView.setVisibility(View.GONE);
        }

        // Boolean.TRUE.equals treats a null tow value as false, so the tips stay hidden.
        towTipsView.setVisibility(Boolean.TRUE.equals(shipment.getTow()) ? View.VISIBLE : View.GONE);

        List<CarItem> items = shipment.getItems();
        if (items != null && items.size() > 0) {
            // simple_list_item_1 is a single TextView, so ArrayAdapter shows each CarItem through
            // its toString.
            carItemsView.setAdapter(new ArrayAdapter<CarItem>(getActivity(), android.R.layout.simple_list_item_1, items));
            AppUtils.setListViewHeightByChildren(carItemsView);
            carItemsGroup.setVisibility(View.VISIBLE);
        } else {
            carItemsGroup.setVisibility(View.GONE);
        }

        // These keys must match the ones addRow puts. Each key maps to the view id in the same
        // position: itemLabel to the label view, item to the value view.
        String[] from = {"itemLabel", "item"};
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), buildDetailRows(), R.layout.shipment_detail_list_item, from, new int[]{R.id.shipment_detail_item_label, R.id.shipment_detail_item});
        shipmentDetailListView.setAdapter(adapter);
        AppUtils.setListViewHeightByChildren((ListView) shipmentDetailListView);

        // The lister does not bid on their own shipment.
        Member member = accountService.getMember();
        // A logged-out user, or a member without an id, still sees the button. Only an id equal to
        // listBy hides it; for example, member id 7 and listBy 7 hide it.
        boolean own = member != null && member.getId() != null && member.getId().equals(shipment.getListBy());
        placeBidButton.setVisibility(own ? View.GONE : View.VISIBLE);
    }

    /**
     * One row per field, keyed "itemLabel"/"item" as in showShipmentDetails; null fields are left
     * out.
     */
    private List<Map<String, Object>> buildDetailRows() {
        // Rows appear in the order of these addRow calls.
        List<Map<String, Object>> rows = new ArrayList<>();

        addRow(rows, "托运编号：", shipment.getId());
        // A null status, or one the map lacks, gives null, which drops the row.
        addRow(rows, "托运状态：", shipmentStatus.get(shipment.getStatus()));
        // The unit suffix is added only to a present value, so a total of 2 becomes "2" plus the
        // suffix, and a null total drops the row instead of showing "null".
        addRow(rows, "轿车数量：", shipment.getTotal() == null ? null : shipment.getTotal() + "辆");
        addRow(rows, "轿车价值：", shipment.getValue() == null ? null : shipment.getValue() + "万元");
        addRow(rows, "提车地址：", shipment.getPickupAddress());
        addRow(rows, "交车地址：", shipment.getDeliveryAddress());
        addRow(rows, "发布人：", shipment.getListByName());
        // Each date is checked for null before formatting, because a missing create or expire date
        // has to drop its row rather than reach DATE_FORMAT.
        addRow(rows, "发布时间：", shipment.getCreateDate() == null ? null : AppUtils.DATE_FORMAT.format(shipment.getCreateDate()));
        addRow(rows, "有效时间：", shipment.getExpireDate() == null ? null : AppUtils.DATE_FORMAT.format(shipment.getExpireDate()));

        return rows;
    }

    private void addRow(List<Map<String, Object>> rows, String label, Object value) {
        // Only null drops a row; an empty string still produces one.
        if (value == null) {
            return;
        }
        Map<String, Object> detail = new HashMap<>();
        detail.put("itemLabel", label);
        detail.put("item", value);
        rows.add(detail);
    }

    /**
     * Puts the shipment.* extras that PlaceBidActivity and ShipmentBidActivity read.
     */
    private Intent shipmentIntent(Class<?> activity) {
        // isBook and isTow are sent as plain booleans, so a null list type or a null tow arrives
        // as false.
        return new Intent(getActivity(), activity)
                .putExtra("shipment.id", shipment.getId())
                .putExtra("shipment.name", shipment.getName())
                .putExtra("shipment.value", shipment.getValue())
                .putExtra("shipment.total", shipment.getTotal())
                .putExtra("shipment.startCityId", shipment.getStartCity())
                .putExtra("shipment.startCountyId", shipment.getStartCounty())
                .putExtra("shipment.startCity", shipmentService.startFullName(shipment))
                .putExtra("shipment.endCity", shipmentService.endFullName(shipment))
                .putExtra("shipment.listBy", shipment.getListBy())
                .putExtra("shipment.isBook", BookType.BOOK.equals(shipment.getListType()))
                .putExtra("shipment.isTow", Boolean.TRUE.equals(shipment.getTow()))
                .putExtra("shipment.targetValue", shipment.getTargetPrice());
    }

    @OnClick(R.id.place_bid)
    public void placeBid() {
        // A tap before the shipment has loaded does nothing.
        if (shipment == null) {
            return;
        }
        // A logged-out user is sent to LoginActivity instead. Nothing in this fragment reopens the
        // bid screen after login, so the user taps again.
        if (accountService.getMember() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        startActivity(shipmentIntent(PlaceBidActivity.class));
    }

    @OnClick(R.id.shipment_view_bids)
    public void viewBids() {
        if (shipment == null) {
            return;
        }
        // Unlike placeBid, viewing bids needs no logged-in member.
        startActivity(shipmentIntent(ShipmentBidActivity.class));
    }
}
