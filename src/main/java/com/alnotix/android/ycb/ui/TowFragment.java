/*
 * Lists tow requests in a swipe-to-refresh recycler view and opens TowDetailActivity when one is
 * picked. Each resume or swipe clears the adapter and reloads it. The loading and allLoaded flags,
 * shared by loadNextPage, the scroll listener and onDestroyView, stop overlapping or needless
 * loads. The service returns the whole list in one call, so the first successful load sets
 * allLoaded, and scroll-triggered loads return early until the next reload.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Jiuyuan;
import com.alnotix.android.ycb.model.JiuyuanType;
import com.alnotix.android.ycb.widget.JiuyuanAdapter;
import com.alnotix.android.ycb.widget.JiuyuanCallback;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class TowFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, JiuyuanCallback
{
    private SwipeRefreshLayout swipeRefresh;
    private RecycleEmptyView recyclerView;
    private JiuyuanAdapter adapter;

    /**
     * Starts at 1, is reset by each reload and goes up by one after each successful load.
     */
    private int pageNumber = 1;
    private boolean allLoaded = false;
    private boolean loading = false;
    private Subscription subscription;

    /**
     * A load is triggered once the last visible position is within this many items of the end of
     * the list.
     */
    private static final int PRELOAD_COUNT = 3;
    private static final JiuyuanType[] SHIP_TYPES = {JiuyuanType.SHIP};

    @Inject
    protected YcbService api;

    private void loadNextPage() {
        // adapter is null until onCreateView has run. A load already in flight, or a list already
        // complete, also makes this a no-op.
        if (adapter == null || loading || allLoaded) {
            return;
        }

        loading = true;
        swipeRefresh.setRefreshing(true);

        // getJiuyuans returns the whole list at once, so the first load is the only one until the
        // next reload.
        subscription = api.getJiuyuans()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Jiuyuan>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // allLoaded stays false after a failure, so a later scroll or swipe tries
                        // again.
                        loading = false;
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<Jiuyuan> result) {
                        loading = false;
                        swipeRefresh.setRefreshing(false);
                        // A result that comes back after the fragment has left its host is
                        // dropped. The refresh spinner stops either way.
                        if (result == null || getActivity() == null) {
                            return;
                        }
                        adapter.addItems(result);
                        pageNumber++;
                        // The whole list has come, so scrolling loads nothing more.
                        allLoaded = true;
                    }
                });
    }

    private void reloadFirstPage() {
        pageNumber = 1;
        allLoaded = false;
        // This calls the adapter directly, so it needs onCreateView to have run. That is true on
        // resume and on refresh.
        adapter.clearItems();
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        reloadFirstPage();
    }

    @Override
    public void onJiuyuan(Jiuyuan jiuyuan)
    {
        // A null pick is ignored. The extras carry both the object and its id, so the detail
        // screen can show the object without fetching it.
        if (jiuyuan != null) {
            startActivity(new Intent(getActivity(), TowDetailActivity.class)
                    .putExtra("jiuyuan", jiuyuan)
                    .putExtra("jiuyuan.id", jiuyuan.getId()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tow, container, false);

        //resolve views
        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        adapter = new JiuyuanAdapter(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        View emptyView = view.findViewById(R.id.empty_view);

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        // load the next page once the list is scrolled close to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The layout manager is read when the listener is created, so the recycler view must
            // already have a LinearLayoutManager at this point.
            private LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // last holds the item count and first holds the last visible position. With 20
                // items and position 17 visible, 20 <= 17 + 3 holds and a load starts. At position
                // 16 it does not.
                int last = layoutManager.getItemCount();
                int first = layoutManager.findLastVisibleItemPosition();

                if (!loading && last <= first + PRELOAD_COUNT) {
                    loadNextPage();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            // Unsubscribing stops a pending result from reaching swipeRefresh and the adapter
            // after the view is gone. Clearing loading lets the next view start a fresh load.
            subscription.unsubscribe();
        }
        loading = false;
        super.onDestroyView();
    }

}
