/*
 * Text typed in the search view is debounced, then each query is fetched with a blocking OkHttp
 * call on an IO thread, parsed as a JSON list of Tip and shown in the list on the main thread.
 * findTips turns failures into null, which becomes a toast, so one failed request does not end the
 * search. The search subscription lasts until onDestroy.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.net.Uri;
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

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.model.Tip;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.widget.TipAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Address search: the typed text is looked up as input tips of the map service, within the city
 * given by the optional "city" extra. A tapped tip is returned as the "tip" extra with RESULT_OK.
 */
public class InputTipsActivity extends AppCompatActivity {

    /**
     * One client is reused for every query of this screen.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    private SearchView queryView;
    private ListView listView;
    private Subscription searchSubscription;
    /**
     * Null when no city extra was given, in which case no city parameter is sent.
     */
    private Integer city;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_input_tips);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The key is checked with get first because getInt gives 0 for a missing key, which would
        // otherwise send city=0.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("city") != null) {
            city = getIntent().getExtras().getInt("city");
        }

        queryView = findViewById(R.id.query);
        listView = findViewById(R.id.list_view);
        // The search view opens expanded and focused so typing can begin at once; there is no
        // submit button because the search runs as the user types.
        queryView.setIconified(false);
        queryView.onActionViewExpanded();
        queryView.setSubmitButtonEnabled(false);

        // Only text left unchanged for 300 ms is searched, so typing three letters quickly makes
        // one request. The switch to the IO thread comes before map, so the network call runs off
        // the main thread.
        searchSubscription = AppUtils.searchQueryObservable(queryView)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .map(query -> findTips(query.toString()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Tip>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // findTips catches its own failures, so an error here comes from elsewhere in
                    // the chain; after an error no more results arrive.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Tip> tips) {
                        // A null list means the request failed and the current list is kept. An
                        // empty list replaces it, so clearing the query clears the list.
                        if (tips == null) {
                            AppUtils.showToast(InputTipsActivity.this, "获取地址提示失败！");
                            return;
                        }
                        listView.setAdapter(new TipAdapter(InputTipsActivity.this, tips));
                    }
                });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tip tip = (Tip) listView.getAdapter().getItem(position);
                // Without a tip the screen still finishes, with no result set, so the caller sees
                // RESULT_CANCELED.
                if (tip != null) {
                    Intent data = new Intent();
                    data.putExtra("tip", tip);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }

    /**
     * Asks the map service for the tips of one keyword; an empty keyword gives no tips and a failed
     * request gives null, so the search goes on with the next keyword.
     */
    private List<Tip> findTips(String keywords) {
        // A blank keyword makes no request.
        if (TextUtils.isEmpty(keywords)) {
            return new ArrayList<>();
        }
        // appendQueryParameter percent-encodes the keyword, so spaces and non-ASCII text are sent
        // safely.
        Uri.Builder url = Uri.parse(ServerConfig.SERVER_URL + "/inputtips").buildUpon()
                .appendQueryParameter("keywords", keywords);
        if (city != null) {
            url.appendQueryParameter("city", city.toString());
        }
        Request request = new Request.Builder().url(url.build().toString()).build();
        // try-with-resources closes the response, and its body, on every path.
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            // A body that does not parse as a list of Tip throws, and the catch below turns that
            // into null.
            return NetworkModule.JsonParser.fromJson(response.body().string(),
                    new TypeToken<List<Tip>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops late results from reaching the destroyed
        // views.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
