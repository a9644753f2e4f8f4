/*
 * Pages through the company's feedback into a list, with pull-to-refresh and more rows loaded as
 * the list nears its end. The fields page, loading, noMoreData and pageSubscription together allow
 * one page request at a time and stop paging after a short page. onRefresh cancels any request in
 * flight, empties the adapter and resets that state before loading page 1. The adapter calls
 * onFeedback to open a reply-or-cancel dialog, and ActionSubscriber reports the result and reloads
 * the list after a success.
 */
package com.alnotix.android.ycb.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Feedback;
import com.alnotix.android.ycb.model.FeedbackReply;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.alnotix.android.ycb.widget.FeedbackCallback;
import com.alnotix.android.ycb.widget.MyFeedbackAdapter;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的评价：公司收到的评价，分页加载；未回复的评价可以回复或撤销。
 */
public class MyFeedbackActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, FeedbackCallback {

    /**
     * Narrowed to int from ServerConfig; used both to compute each request's offset and to detect
     * the last page.
     */
    private static final int PAGE_SIZE = (int) ServerConfig.DEFAULT_PAGE_SIZE;

    @Inject @Named("cities") protected Map<Integer, String> cities;
    @Inject protected YcbService apiService;

    protected SwipeRefreshLayout refreshLayout;
    protected RecycleEmptyView recyclerView;
    private MyFeedbackAdapter adapter;
    /**
     * One-based number of the next page to fetch.
     */
    private int page = 1;
    /**
     * True while a page request is in flight; loadNextPage ignores calls while it is set.
     */
    private boolean loading;
    /**
     * Set once a page comes back shorter than PAGE_SIZE; cleared only by onRefresh.
     */
    private boolean noMoreData;
    /**
     * Kept so onRefresh can cancel a page request still in flight.
     */
    private Subscription pageSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_my_feedback);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        refreshLayout = findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        adapter = new MyFeedbackAdapter(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findViewById(R.id.empty_view));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                // Loads when the last visible row is within three of the end: with 20 rows, a last
                // visible position of 17 gives 17 + 3 = 20 and triggers a load. This fires on
                // every scroll event, and loadNextPage's guard drops the repeats.
                if (layoutManager.findLastVisibleItemPosition() + 3 >= layoutManager.getItemCount()) {
                    loadNextPage();
                }
            }
        });
        // The first page is loaded through the same reset path used by pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("My Feedback");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("My Feedback");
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
        // Cancelling keeps a late response from appending to the cleared list; loading is reset
        // below because a cancelled subscriber never clears it.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }
        adapter.clearFeedbacks();
        page = 1;
        noMoreData = false;
        loading = false;
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || noMoreData) {
            return;
        }
        loading = true;
        refreshLayout.setRefreshing(true);
        // The offset is (page - 1) * PAGE_SIZE: with a page size of 20, page 3 asks from offset
        // 40.
        pageSubscription = apiService.getCompanyFeedbacks((page - 1) * PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Feedback>>() {
                    @Override
                    public void onNext(List<Feedback> feedbacks) {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        // A null list leaves page and noMoreData unchanged, so the next scroll
                        // asks for the same offset again.
                        if (feedbacks != null) {
                            adapter.addFeedbacks(feedbacks);
                            page += 1;
                            // A full page keeps paging on; if the total is an exact multiple of
                            // PAGE_SIZE, one more request returns an empty list, and 0 < PAGE_SIZE
                            // then stops paging.
                            noMoreData = feedbacks.size() < PAGE_SIZE;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // page is not advanced, so the next scroll retries the same offset.
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        AppUtils.showToast(MyFeedbackActivity.this, "获取评价失败！");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Offers a reply to the feedback, or to cancel it.
     */
    @Override
    public void onFeedback(final Feedback feedback) {
        // A new input is built for each dialog, so no text carries over between feedbacks.
        final EditText replyInput = new EditText(this);
        replyInput.setHint("回复内容");
        new AlertDialog.Builder(this)
                .setTitle("回复评价")
                .setView(replyInput)
                .setPositiveButton("回复", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog button has already closed the dialog, so an empty reply only
                        // shows the toast and the user must open the dialog again.
                        if (StringUtils.isEmpty(replyInput.getText())) {
                            AppUtils.showToast(MyFeedbackActivity.this, "回复内容不能为空！");
                            return;
                        }
                        FeedbackReply reply = new FeedbackReply();
                        // The reply is linked to the feedback by its id.
                        reply.setFeedback(feedback.getId());
                        reply.setText(replyInput.getText().toString());
                        apiService.replyFeedback(reply)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ActionSubscriber("已回复！", "回复失败！"));
                    }
                })
                .setNeutralButton("撤销评价", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs straight from the button, without a second confirmation.
                        apiService.cancelFeedback(feedback.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ActionSubscriber("已撤销！", "撤销失败！"));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Shows the outcome of a reply or cancel and reloads the list after a success.
     */
    private class ActionSubscriber extends Subscriber<Void> {
        private final String success;
        private final String failure;

        ActionSubscriber(String success, String failure) {
            this.success = success;
            this.failure = failure;
        }

        @Override
        public void onNext(Void aVoid) {
            AppUtils.showToast(MyFeedbackActivity.this, success);
            // Success reloads the list from page 1 through the same reset as pull-to-refresh.
            onRefresh();
        }

        @Override
        public void onError(Throwable e) {
            AppUtils.showToast(MyFeedbackActivity.this, failure);
        }

        @Override
        public void onCompleted() {
        }
    }
}
