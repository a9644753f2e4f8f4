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
import m.n_2;
import m.p.e.a_2;
import m.x.c_2;

import java.util.List;

import javax.inject.Inject;

/**
 * List of tow requests with pull-to-refresh and loading as the list scrolls. The loading flag
 * keeps at most one request running.
 */
public class TowFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, JiuyuanCallback
{
    private SwipeRefreshLayout swipeRefresh;
    private RecycleEmptyView recyclerView;
    private JiuyuanAdapter adapter;

    private int pageNumber = 1;
    private boolean allLoaded = false;
    private boolean loading = false;

    private static final int PRELOAD_COUNT = 3;
    private static final JiuyuanType[] SHIP_TYPES = {JiuyuanType.SHIP};

    @Inject
    protected YcbService api;

    private void loadNextPage() {
        // adapter is null until onCreateView has run.
        if (adapter == null || loading || allLoaded) {
            return;
        }

        loading = true;
        swipeRefresh.setRefreshing(true);

        // The request sends no page number, so each load fetches the same list; pageNumber is
        // counted but never sent.
        api.getJiuyuans()
                .q5(c_2.f())
                .C3(a_2.c())
                .l5(new n_2<List<Jiuyuan>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<Jiuyuan> result) {
                        loading = false;
                        // A result that comes back after the fragment has left its host is
                        // dropped. The refresh spinner then keeps turning.
                        if (result == null || V() == null) {
                            return;
                        }
                        adapter.addItems(result);
                        pageNumber++;
                        // A page shorter than DEFAULT_PAGE_SIZE ends loading. An exactly full last
                        // page costs one more empty request.
                        allLoaded = result.size() < ServerConfig.DEFAULT_PAGE_SIZE;
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    private void reloadFirstPage() {
        // Resetting the state before clearing the adapter lets loadNextPage run again after
        // allLoaded was set.
        pageNumber = 1;
        allLoaded = false;
        adapter.clearItems();
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    /**
     * Reloads from page 1 each time this is called.
     */
    @Override
    public void K1()
    {
        super.K1();
        reloadFirstPage();
    }

    @Override
    public void onJiuyuan(Jiuyuan jiuyuan)
    {
        if (jiuyuan != null) {
            // The id is sent along with the object, so TowDetailActivity can show it without
            // fetching it again.
            startActivity(new Intent(V(), TowDetailActivity.class)
                    .putExtra("jiuyuan", jiuyuan)
                    .putExtra("jiuyuan.id", jiuyuan.getId()));
        }
    }

    @Override
    public void p1(Bundle savedInstanceState) {
        super.p1(savedInstanceState);
        // api must be injected here, before onCreateView can start a load.
        YcbApplication.getInstance().getAppComponent().injectTowFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tow, container, false);

        //resolve views
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The adapter calls back onJiuyuan when an item is picked.
        adapter = new JiuyuanAdapter(this);

        recyclerView = (RecycleEmptyView) view.findViewById(R.id.recycler_view);
        View emptyView = view.findViewById(R.id.empty_view);

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        // load the next page once the list is scrolled close to its end
        recyclerView.r(new RecyclerView.OnScrollListener() {
            private LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = layoutManager.g0();
                int first = layoutManager.A2();

                // loadNextPage also checks loading, allLoaded and adapter, so calling it on every
                // scroll event is cheap.
                if (!loading && last <= first + PRELOAD_COUNT) {
                    loadNextPage();
                }
            }
        });

        return view;
    }

}
