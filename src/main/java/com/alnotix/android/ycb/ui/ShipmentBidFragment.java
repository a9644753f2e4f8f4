/*
 * Shows the bids on one shipment and runs the actions a user can take on each bid. Every time
 * onResume runs, it reads the shipment's fields from the host activity's intent extras, fills the
 * header and loads the bid list into a BidAdapter. The adapter calls back through the
 * OrderActionHandler methods to reject, confirm, accept or look up a bid. Each request runs on the
 * io scheduler and reports on the main thread. The last loaded list is shared state: actions look
 * up bids in it by id and update it in place. Several request subscriptions go into one composite
 * that is cleared when the view is destroyed.
 */
package com.alnotix.android.ycb.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.BidDetail;
import com.alnotix.android.ycb.model.BidStatus;
import com.alnotix.android.ycb.model.Conversation;
import com.alnotix.android.ycb.model.MemberType;
import com.alnotix.android.ycb.model.Result;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.widget.BidAdapter;
import com.alnotix.android.ycb.widget.OrderActionHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Passing this fragment to BidAdapter as its OrderActionHandler routes each bid row's buttons back
 * to cancel, confirm, accept, reject and updateNote.
 */
public class ShipmentBidFragment extends Fragment implements AdapterView.OnItemClickListener, OrderActionHandler {

    @BindView(R.id.shipment_name)
    protected TextView shipmentNameView;

    @BindView(R.id.shipment_start_city)
    protected TextView shipmentStartCityView;

    @BindView(R.id.shipment_end_city)
    protected TextView shipmentEndCityView;

    /**
     * onResume copies these shipment fields from intent extras, and placeBid forwards them
     * unchanged to PlaceBidActivity.
     */
    private String shipmentName;
    private Long shipmentId;
    /**
     * Only accept uses this, passing it to ChatActivity.
     */
    private Long listBy;
    private int value;
    private int total;
    private Float targetValue;
    private Integer startCityId;
    private Integer startCountyId;
    private boolean isBook;
    private boolean isTow;
    /**
     * Null until the first load returns. updateBidStatus and confirm search it by bid id, and
     * updateBidStatus changes entries in place.
     */
    private List<BidDetail> bidDetails;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Holds the requests for bid status, confirm and accept so onDestroyView can drop them.
     * clear() keeps the composite usable, so requests added after the view is created again still
     * run.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Injected in onCreate, before any lifecycle method that calls the service.
     */
    @Inject
    protected YcbService apiService;

    @Inject
    protected AccountService sessionManager;

    /**
     * These three are assigned in onCreateView and used whenever bids arrive or the list is
     * redrawn.
     */
    private AbsListView listView;
    private TextView emptyView;
    private ListAdapter adapter;

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume so the analytics page time covers only the
        // visible span.
        MobclickAgent.onPageEnd("Shipment Bid");
    }

    /**
     * The bids are reloaded on every resume, so returning from another screen, such as
     * PlaceBidActivity, shows fresh data. Without extras, nothing is loaded and the header stays
     * empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Shipment Bid");

        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            // Bundle getters return defaults for missing keys: 0 for getLong and getInt, 0f for
            // getFloat, false for getBoolean and null for getString. A missing
            // "shipment.startCityId" therefore becomes Integer 0.
            shipmentId = getActivity().getIntent().getExtras().getLong("shipment.id");
            shipmentName = getActivity().getIntent().getExtras().getString("shipment.name");
            value = getActivity().getIntent().getExtras().getInt("shipment.value");
            total = getActivity().getIntent().getExtras().getInt("shipment.total");
            startCityId = getActivity().getIntent().getExtras().getInt("shipment.startCityId");
            startCountyId = getActivity().getIntent().getExtras().getInt("shipment.startCountyId");
            isBook = getActivity().getIntent().getExtras().getBoolean("shipment.isBook");
            isTow = getActivity().getIntent().getExtras().getBoolean("shipment.isTow");
            targetValue = getActivity().getIntent().getExtras().getFloat("shipment.targetValue");
            String shipmentStartCity = getActivity().getIntent().getExtras().getString("shipment.startCity");
            String shipmentEndCity = getActivity().getIntent().getExtras().getString("shipment.endCity");

            listBy = getActivity().getIntent().getExtras().getLong("shipment.listBy");

            // The header views are bound in onCreateView, which the Fragment lifecycle runs before
            // onResume.
            shipmentNameView.setText(shipmentName);
            shipmentStartCityView.setText(shipmentStartCity);
            shipmentEndCityView.setText(shipmentEndCity);

            // This request runs on an io thread and delivers on the main thread, so onNext can
            // touch views.
            apiService.getShipmentBids(shipmentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<BidDetail>>() {
                        @Override
                        public void onCompleted() {
                        }

                        // A failed load is dropped; the list and the empty view keep their
                        // previous state.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<BidDetail> bidDetails) {
                            // Stores the list before refreshing, because refreshList passes this
                            // field to the adapter.
                            ShipmentBidFragment.this.bidDetails = bidDetails;
                            refreshList();

                            // For example, an empty result makes the empty view visible.
                            if (bidDetails.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * Injection has to come before onResume, which calls apiService. setHasOptionsMenu makes the
     * fragment receive onOptionsItemSelected for action_bid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);
        setHasOptionsMenu(true);
    }

    /**
     * Takes one of three routes: a visitor goes to the login screen, a company member gets an
     * identity verification prompt, and anyone else opens PlaceBidActivity.
     */
    @OnClick(R.id.place_bid)
    public void placeBid() {
        if (sessionManager.getMember() == null) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivity(i);
        } else if (sessionManager.isCompanyMember(sessionManager.getMember())) {
            // The positive button starts verification as a Carrier. The negative button starts it
            // as a Driver with the tow flag set.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            builder.setTitle("去认证")
                    .setMessage("只有认证通过的托运公司或板车司机才可以报价！")
                    .setPositiveButton("托运公司", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getActivity(), IdentityActivity.class);
                            i.putExtra("member.type", MemberType.Carrier.name());
                            startActivity(i);
                        }
                    })
                    .setNegativeButton("板车司机", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getActivity(), IdentityActivity.class);
                            i.putExtra("member.type", MemberType.Driver.name());
                            i.putExtra("driver.isTow", true);
                            startActivity(i);
                        }
                    })
                    .create()
                    .show();
        } else {
            // Passes on the fields read in onResume. The two city names come from the header
            // views' text, because they are not kept in fields.
            Intent i = new Intent(getActivity(), PlaceBidActivity.class);
            i.putExtra("shipment.id", shipmentId);
            i.putExtra("shipment.name", shipmentName);
            i.putExtra("shipment.value", value);
            i.putExtra("shipment.total", total);
            i.putExtra("shipment.startCityId", startCityId);
            i.putExtra("shipment.startCountyId", startCountyId);
            i.putExtra("shipment.startCity", shipmentStartCityView.getText());
            i.putExtra("shipment.endCity", shipmentEndCityView.getText());
            i.putExtra("shipment.isBook", isBook);
            i.putExtra("shipment.isTow", isTow);
            i.putExtra("shipment.targetValue", targetValue);
            startActivity(i);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_bid does the same as the place_bid button; every other item goes to the default
        // handling.
        if (item.getItemId() == R.id.action_bid) {
            placeBid();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shipment_bid_list, container, false);

        // Binding first fills the header view fields and wires place_bid before anything else uses
        // them.
        unbinder = ButterKnife.bind(this, root);

        // The list and the empty view are looked up by the platform's list ids, not through
        // ButterKnife.
        listView = root.findViewById(android.R.id.list);
        emptyView = root.findViewById(android.R.id.empty);

        // Passing this as the handler lets the adapter's row buttons call the OrderActionHandler
        // methods below.
        adapter = new BidAdapter(getActivity(), this);
        listView.setAdapter((ListAdapter) adapter);
        setEmptyText("还没有报价。");
        listView.setOnItemClickListener(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The user's requests still under way are dropped: a late answer would find no activity
        // and null header views (a 401 then crashes opening the login screen).
        subscriptions.clear();
        // Unbinding nulls the three header view fields and detaches the place_bid click listener,
        // so this must come after the requests are cleared.
        unbinder.unbind();
    }

    /**
     * Changes the text only when the list's empty view is a TextView; otherwise the call has no
     * effect.
     */
    public void setEmptyText(CharSequence text) {
        View empty = listView.getEmptyView();
        if (empty instanceof TextView) {
            ((TextView) empty).setText(text);
        }
    }

    /**
     * Row clicks do nothing; each bid action comes through the adapter's callbacks instead.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    /**
     * Skipped while the fragment is detached. Besides the bids, it passes the shipment value and
     * start city and county ids to the adapter, then redraws the visible rows.
     */
    private void refreshList() {
        if (getActivity() != null) {
            BidAdapter adapter = (BidAdapter) this.adapter;
            adapter.setBids(bidDetails, value, startCityId, startCountyId);
            listView.invalidateViews();
        }
    }

    /**
     * Opens a single-choice list of reject reasons with row 0 preselected. Pressing OK hands the
     * checked row to RejectChoiceListener, and Cancel just closes the dialog.
     */
    @Override
    public void cancel(Long bidId) {
        new AlertDialog.Builder(getActivity())
                .setTitle("选择拒绝原因")
                .setSingleChoiceItems(R.array.reject_reason, 0, null)
                .setPositiveButton(R.string.ok, new RejectChoiceListener(ShipmentBidFragment.this, bidId))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    /**
     * Called by RejectChoiceListener and by BidStatusCallback after an automatic login. On success
     * it updates the matching bid in the loaded list in place rather than reloading the whole
     * list.
     */
    final void updateBidStatus(final Long bidId, final BidStatus status) {
        subscriptions.add(apiService.rejectBid(bidId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A 401 opens the login screen and a 406 shows a message that the user is not
                    // the shipment owner. Any other error, including non-HTTP ones, falls through
                    // to the generic error message.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            int statusCode = ((HttpException) e).code();
                            if (statusCode == 401) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                return;
                            } else if (statusCode == 406) {
                                AppUtils.showToast(getActivity(), "你不是车主，不可以拒绝出价！");
                                return;
                            }
                        }
                        AppUtils.showToast(getActivity(), "系统错误！");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        boolean found = false;
                        // The rejected bid id comes from a row that the adapter built from this
                        // list, so the list has been loaded by this time.
                        for (BidDetail bid : bidDetails) {
                            // Ids are boxed Longs, so equals compares their values where == would
                            // compare references.
                            if (bid.getId().equals(bidId)) {
                                bid.setStatus(status);
                                found = true;
                                break;
                            }
                        }

                        // If the bid is no longer in the list, for example after a reload, nothing
                        // is redrawn.
                        if (found) {
                            refreshList();
                        }
                    }
                }));
    }

    /**
     * Looks up the bid in the loaded list and stops without a request if it is absent. It then
     * fetches the shipment for editing and opens AcceptBidActivity with both the shipment and the
     * bid.
     */
    @Override
    public void confirm(final Long bidId) {
        BidDetail bid = null;
        for (BidDetail detail : bidDetails) {
            if (detail.getId().equals(bidId)) {
                bid = detail;
                break;
            }
        }

        if (bid == null) {
            return;
        }

        // The anonymous subscriber needs an effectively final variable, and bid is reassigned in
        // the loop above.
        final BidDetail finalBid = bid;
        subscriptions.add(apiService.getShipmentForEdit(shipmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Shipment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            int statusCode = ((HttpException) e).code();
                            if (statusCode == 401) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                return;
                            } else if (statusCode == 406) {
                                AppUtils.showToast(getActivity(), "你不是车主，不可以接受报价！");
                                return;
                            }
                        }
                        AppUtils.showToast(getActivity(), "系统错误！");
                    }

                    @Override
                    public void onNext(Shipment shipment) {
                        Intent i = new Intent(getActivity(), AcceptBidActivity.class)
                                .putExtra("shipment", shipment)
                                .putExtra("bid", finalBid);
                        startActivity(i);
                    }
                }));
    }

    /**
     * A visitor is sent to log in. A member starts a conversation about this bid and then opens
     * the chat with the conversation's data plus the shipment header data.
     */
    @Override
    public void accept(Long bidId) {
        if (sessionManager.getMember() == null) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivity(i);
        } else {
            subscriptions.add(apiService.startConversation(shipmentId, bidId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Conversation>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException) {
                                int statusCode = ((HttpException) e).code();
                                if (statusCode == 401) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    return;
                                } else if (statusCode == 403) {
                                    AppUtils.showToast(getActivity(), "车主才可以给轿车托运公司发消息！");
                                    return;
                                }
                            }
                            AppUtils.showToast(getActivity(), "发起会话错误！");
                        }

                        @Override
                        public void onNext(Conversation conversation) {
                            Intent i = new Intent(getActivity(), ChatActivity.class)
                                    .putExtra("conversation.id", conversation.getId())
                                    .putExtra("conversation.member", conversation.getMember())
                                    .putExtra("conversation.title", conversation.getTitle())
                                    .putExtra("conversation.avatar", conversation.getAvatar())
                                    .putExtra("shipment.id", conversation.getShipment())
                                    .putExtra("shipment.name", shipmentName)
                                    .putExtra("shipment.startCity", shipmentStartCityView.getText())
                                    .putExtra("shipment.endCity", shipmentEndCityView.getText())
                                    .putExtra("shipment.listBy", listBy);
                            startActivity(i);
                        }
                    }));
        }
    }

    /**
     * Passes the bid id to AppUtils.openCompanyInfo; no request is made here.
     */
    @Override
    public void reject(Long bidId) {
        AppUtils.openCompanyInfo(getActivity(), bidId);
    }

    /**
     * Fetches the company credit result for the account. If the result has a value, that value
     * becomes the URL of a WebViewActivity titled with the given title; otherwise a message says
     * the credit information is not updated yet. Errors are dropped.
     */
    @Override
    public void updateNote(Long accountId, String title) {
        apiService.getCompanyCredit(accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null && result.getValue() != null) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", result.getValue().toString());
                            getActivity().startActivity(intent);
                        } else {
                            AppUtils.showToast(getActivity(), "企业信用信息还未更新！");
                        }
                    }
                });
    }
}
