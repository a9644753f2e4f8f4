/*
 * Shows a paged, pull-to-refresh list of bids from YcbService, with a menu checkbox that narrows
 * it to matched bids, and lets the user complete or cancel a bid after a confirmation dialog.
 * reload resets paging state and empties the adapter, then loadNextPage fetches one page of up to
 * 100 bids on an IO thread and appends it on the main thread. The loading and noMoreData flags are
 * shared by the scroll listener, the refresh gesture, the filter checkbox and onResume. They keep
 * at most one page request running and stop requests once a short page arrives. onCreateView must
 * run before any load happens, since loadNextPage does nothing while the adapter is null.
 */
package com.alnotix.android.ycb.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.BidDetail;
import com.alnotix.android.ycb.model.BidStatus;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.widget.CarrierBidAdapter;
import com.alnotix.android.ycb.widget.CompanyListener;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarrierBidFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CompanyListener {

    /**
     * Number of bids asked for per request, and also the size below which a returned page is taken
     * as the last one.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * How close, in rows, the last visible row may come to the end of the list before the scroll
     * listener asks for the next page.
     */
    private static final int PREFETCH_THRESHOLD = 3;

    @Inject
    protected YcbService apiService;

    @Inject
    protected AccountService accountService;

    private RecycleEmptyView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CarrierBidAdapter adapter;

    /**
     * 1-based number of the next page to fetch, turned into a row offset in loadNextPage.
     */
    private int page = 1;
    /**
     * Set once a page comes back shorter than PAGE_SIZE, which blocks further loads until reload
     * clears it.
     */
    private boolean noMoreData = false;
    /**
     * True while a page request is in flight, so scroll events and other triggers don't start a
     * second one.
     */
    private boolean loading = false;
    /**
     * Null means no status filter, and MATCHED means the menu checkbox is on; the value is passed
     * straight to getBids.
     */
    private BidStatus bidStatusFilter = null;
    /**
     * Kept so that reload and onDestroyView can drop a pending response that would otherwise land
     * in a cleared list or a destroyed view.
     */
    private Subscription bidsSubscription;

    /**
     * Unsubscribing comes before loading is cleared, so a late onNext from the old request can't
     * append stale rows to the freshly emptied adapter.
     */
    private void reload() {
        if (bidsSubscription != null) {
            bidsSubscription.unsubscribe();
        }
        this.loading = false;
        this.page = 1;
        this.noMoreData = false;
        this.adapter.clearBids();
        loadNextPage();
    }

    /**
     * Any change of the checkbox changes the filter, which makes already loaded pages wrong, so
     * the whole list is reloaded from page 1.
     */
    private void onBidStatusChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.bidStatusFilter = BidStatus.MATCHED;
        } else {
            this.bidStatusFilter = null;
        }
        reload();
    }

    private void loadNextPage() {
        // Returns without doing anything if the view isn't created yet, a request is running or
        // the last page was reached, so callers may invoke it freely.
        if (adapter != null && !loading && !noMoreData) {
            loading = true;
            refreshLayout.setRefreshing(true);
            // The offset is the number of rows already fetched: page 1 gives 0, page 3 gives 200.
            bidsSubscription = apiService.getBids(null, (page - 1) * PAGE_SIZE, bidStatusFilter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<BidDetail>>() {
                        @Override
                        public void onNext(List<BidDetail> list) {
                            loading = false;
                            // Rows are only added while getActivity() is non-null; otherwise page and
                            // noMoreData stay unchanged, so the next reload starts clean.
                            if (null != list && getActivity() != null) {
                                adapter.addBids(list);
                                page += 1;
                                // For example, a page of 100 rows leaves more to fetch, while a
                                // page of 40 means nothing follows it.
                                noMoreData = list.size() < PAGE_SIZE;
                                refreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Clearing loading without advancing page lets a later scroll or
                            // refresh retry the same page.
                            loading = false;
                            throwable.printStackTrace();
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
    }

    public static CarrierBidFragment newInstance() {
        return new CarrierBidFragment();
    }

    @Override
    public void onCompanyClick(final Long bidId) {
        // Only the positive button calls completeBid, and only a successful result removes that
        // one row locally, leaving the other rows and the paging state unchanged.
        new AlertDialog.Builder(getActivity())
                .setTitle("完成托运")
                .setMessage("确定要完成此出价的托运？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        apiService.completeBid(bidId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Void>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        AppUtils.showToast(getActivity(), "完成托运失败，请稍后重试。");
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        adapter.removeBid(bidId);
                                        AppUtils.showToast(getActivity(), "已完成托运。");
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Carrier Bid");
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume only for members that aren't company members;
        // otherwise it is left as it was.
        MobclickAgent.onPageStart("Carrier Bid");
        Member loginMember = accountService.getMember();
        if (!accountService.isCompanyMember(loginMember)) {
            reload();
        }
    }

    @Override
    public void onCompanyReviewsClick(final Long bidId) {
        // Same flow as onCompanyClick, but the confirmed action is cancelBid.
        new AlertDialog.Builder(getActivity())
                .setTitle("取消出价")
                .setMessage("确定要取消此出价？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        apiService.cancelBid(bidId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Void>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        AppUtils.showToast(getActivity(), "取消出价失败，请稍后重试。");
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        adapter.removeBid(bidId);
                                        AppUtils.showToast(getActivity(), "出价已取消。");
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked. The injection right after it
        // fills apiService and accountService before onCreateView or onResume use them.
        setHasOptionsMenu(true);
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.carrier_bid, menu);
        CheckBox cb = (CheckBox) menu.findItem(R.id.action_bid_status).getActionView();
        cb.setText(getString(R.string.action_bid_status));
        // The checkbox takes the current filter so a recreated menu matches the loaded list, and
        // the listener is attached only after setChecked, so this initial state doesn't trigger a
        // reload.
        cb.setChecked(bidStatusFilter != null);
        cb.setOnCheckedChangeListener((button, isChecked) -> onBidStatusChecked(button, isChecked));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_carrierbid_list, container, false);
        refreshLayout = rootView.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Creating the adapter here is what first lets loadNextPage run, and the fragment is
        // passed in as the CompanyListener for row actions.
        adapter = new CarrierBidAdapter(getActivity(), this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        View emptyView = rootView.findViewById(R.id.empty_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // This is read once, when the listener is built, so the RecyclerView must already have
            // a LinearLayoutManager at this point or the cast throws.
            private LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Load more once scrolling gets close to the end of the list
                if (!loading && lastVisibleItem + PREFETCH_THRESHOLD >= firstVisibleItem) {
                    loadNextPage();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the request keeps its callback from touching refreshLayout after the view is
        // gone, and clearing loading lets a new view load again.
        if (bidsSubscription != null) {
            bidsSubscription.unsubscribe();
        }
        loading = false;
        super.onDestroyView();
    }

}
