/*
 * Lets the user search series by name and hands the chosen one back to the activity that started
 * this screen. Typed text becomes a debounced stream of strings. Each string triggers a service
 * lookup on an I/O thread, and the results arrive on the main thread. There the typed term may be
 * put on top as its own row before the list adapter is refilled. Tapping a row returns that Series
 * in the result Intent and closes the screen, and the one long-lived subscription is created in
 * onCreate and ended in onDestroy.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Series;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.widget.SeriesAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SeriesActivity extends AppCompatActivity {

    @BindView(R.id.query)
    protected SearchView queryView;
    @BindView(R.id.list_view)
    protected ListView listView;

    @Inject
    protected YcbService seriesService;

    /**
     * Debounced query strings from the search view. Despite the name it is a stream, not a
     * Subscription, and it is subscribed once, through switchMap below.
     */
    private Observable<String> searchSubscription;

    /**
     * The only handle on the search pipeline, kept so onDestroy can stop it.
     */
    private Subscription searchResultSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before any query fires, because the switchMap step reads
        // seriesService.
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_series);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must come before the queryView calls below.
        ButterKnife.bind(this);

        // These calls open the search field at once, so the user can type without tapping the
        // search icon first.
        queryView.setIconified(false);
        queryView.onActionViewExpanded();
        queryView.setIconifiedByDefault(true);
        queryView.setSubmitButtonEnabled(false);

        // Each query from the search view is debounced by 300 ms and copied
        // to a String before it reaches the service.
        searchSubscription = AppUtils.searchQueryObservable(queryView)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .map(
                        new Func1<CharSequence, String>() {
                            @Override
                            public String call(CharSequence charSequence) {
                                return charSequence.toString();
                            }
                        }
                );

        // Each query string becomes one getSeries call, and a newer query drops the pending one.
        // The main-thread scheduler is passed in because onNext below touches the list view and
        // its adapter. A failed call is reported and the search goes on with the next query.
        searchResultSubscription = searchSubscription.switchMap(
                new Func1<String, Observable<List<Series>>>() {
                    @Override
                    public Observable<List<Series>> call(String s) {
                        return seriesService.getSeries(s)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<List<Series>>>() {
                                    @Override
                                    public Observable<List<Series>> call(Throwable e) {
                                        AppUtils.showToast(SeriesActivity.this, "获取车型失败！");
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .subscribe(new Subscriber<List<Series>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Series> seriesList) {
                        // The typed term is put first unless the first result already has exactly
                        // that name. For example, query "A4" with results [A4 Avant] gives [A4, A4
                        // Avant], results [A4, A6] stay as they are, and no results give [A4]. An
                        // empty query adds nothing. The list from the service must accept add at
                        // index 0.
                        if (!TextUtils.isEmpty(queryView.getQuery())
                                && (seriesList.isEmpty()
                                || !queryView.getQuery().toString().equals(seriesList.get(0).getName()))) {
                            Series series = new Series();
                            series.setName(queryView.getQuery().toString());
                            seriesList.add(0, series); // add a fake item as the search term.
                        }
                        ((SeriesAdapter) listView.getAdapter()).replaceSeries(seriesList);
                        AppUtils.setListViewHeightByChildren(listView);
                    }
                });
        listView.setAdapter(new SeriesAdapter(this, R.layout.series_item));
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap on the added first row returns a Series that has only its name
                        // set.
                        Series series = (Series) listView.getAdapter().getItem(position);
                        if (series != null) {
                            Intent i = new Intent();
                            i.putExtra("series", series);
                            setResult(RESULT_OK, i);
                        }
                        // When the item is null no result is set, so the caller sees the default
                        // RESULT_CANCELED.
                        finish();
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow closes the screen, and the item is still passed on to super.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (searchResultSubscription != null) {
            // Stops listening to the search view and drops any lookup in flight, so no callback
            // reaches the views after the activity is gone.
            searchResultSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
