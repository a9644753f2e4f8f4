/*
 * Offers two ways to reach a shipment. A typed number is parsed, looked up through the service,
 * and opened in ShipmentDetailActivity. While the screen is resumed, a WebSocket to the server's
 * car timeline streams messages into a newest-first list, and tapping a message opens its
 * shipment. The socket is opened in onResume and cancelled in onPause. Parsing happens on the
 * socket's thread, but every change to the message list and every adapter refresh is posted to the
 * UI thread.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.WebMsg;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TrackActivity extends AppCompatActivity {
    @BindView(R.id.track_no)
    protected EditText trackNoView;

    @BindView(R.id.list_view)
    protected ListView listView;

    @BindView(R.id.remove)
    protected View removeView;

    @Inject
    protected YcbService api;

    private okhttp3.WebSocket socket;

    /**
     * Backing list shared with the adapter. It is only modified on the UI thread, through
     * addMessage.
     */
    private List<WebMsg> messages = new ArrayList<>();
    ArrayAdapter<WebMsg> adapter;

    @OnTextChanged(R.id.track_no)
    public void onQueryChanged() {
        // The clear button is shown only while the field has text.
        if (TextUtils.isEmpty(trackNoView.getText())) {
            removeView.setVisibility(View.GONE);
        } else {
            removeView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.remove)
    protected void onClearQuery() {
        trackNoView.setText("");
    }

    private void openShipmentDetail(Long id) {
        Intent intent = new Intent(this, ShipmentDetailActivity.class)
                .putExtra("shipment.id", id)
                .putExtra("navBack", true);
        startActivity(intent);
    }

    @OnClick(R.id.track_ok)
    public void onTrack() {
        if (TextUtils.isEmpty(trackNoView.getText())) {
            AppUtils.showToast(this, "请输入托运编号！");
            return;
        }

        Long shipmentNo = null;

        try {
            // Non-digit input such as "12a", or a number beyond the long range, fails to parse and
            // leaves shipmentNo null. A leading minus, as in "-5", does parse.
            shipmentNo = Long.parseLong(trackNoView.getText().toString());
        } catch (Exception e) {
        }

        if (shipmentNo == null) {
            AppUtils.showToast(this, "托运编号只能是数字！");
            return;
        }

        api.getShipment(shipmentNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Shipment>() {
                    @Override
                    public void onNext(Shipment shipment) {
                        // A null shipment means the number does not exist. A toast is shown and
                        // the screen stays open.
                        if (shipment == null) {
                            AppUtils.showToast(TrackActivity.this, "查询的托运编号不存在！");
                        } else {
                            openShipmentDetail(shipment.getId());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Network or server errors show a message so the user can try again.
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(TrackActivity.this, "查询失败，请检查网络后重试！");
                    }
                });
    }

    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the GO action starts a lookup. Other actions return false, so the default editor
        // handling still applies.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onTrack();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);

        setContentView(R.layout.activity_track);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        ButterKnife.bind(this);

        trackNoView.setHint("\uD83D\uDD0D " + "请输入托运编号");
        trackNoView.setOnEditorActionListener((TextView vv, int action, KeyEvent event) -> {return handleEditorAction(vv, action, event);});

        // ArrayAdapter shows each WebMsg through its toString, and it requires track_list_item to
        // be a TextView or to contain one at the default id.
        adapter = new ArrayAdapter<WebMsg>(this, R.layout.track_list_item, messages);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
                // pos indexes messages directly, which matches the adapter because the adapter
                // wraps this same list.
                WebMsg msg = messages.get(pos);
                if (msg != null) {
                    openShipmentDetail(msg.id);
                }
            }
        });

    }

    /**
     * Newest first, capped at 100 by dropping the oldest. The list is changed on the UI thread,
     * where the ListView reads it.
     */
    private void addMessage(final WebMsg msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messages.add(0, msg);
                if (messages.size() > 100) {
                    // With 100 entries, adding one more makes 101, and index 100, the oldest, is
                    // removed.
                    messages.remove(messages.size() - 1);
                }
            }
        });
    }

    private void notifyAdapter() {
        // Posted after the addMessage runnables from the same thread, so the refresh runs after
        // all of those inserts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A new client and socket are created on every resume and dropped in onPause.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        okhttp3.Request request = new okhttp3.Request.Builder().url(ServerConfig.SERVER_URL.replaceFirst("^http", "ws") + "/notify/timeline/car").build();
        socket = client.newWebSocket(request, new okhttp3.WebSocketListener() {
            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // A null text or an "x" in any case adds nothing and only refreshes the list.
                if (text == null || text.equalsIgnoreCase("x")) {
                   notifyAdapter();
                    return;
                }

                try {
                    // The labelled block lets the array branch break out and skip the
                    // single-object parse below.
                    the: {
                        if (text.startsWith("[")) {
                            Type type = new com.google.gson.reflect.TypeToken<ArrayList<WebMsg>>() {
                            }.getType();
                            List<WebMsg> list = NetworkModule.JsonParser.fromJson(text, type);
                            // Walking from the end while each add inserts at index 0 keeps the
                            // array's order. Receiving [a, b, c] adds c, then b, then a, leaving a
                            // on top.
                            for (int i = list.size(); i > 0; i--) {
                                WebMsg msg = list.get(i - 1);
                                addMessage(msg);
                            }

                            notifyAdapter();
                            break the;
                        }
                        // Any text not starting with "[" is parsed as a single message. A parse
                        // failure is caught below and that message is dropped.
                        WebMsg msg = NetworkModule.JsonParser.fromJson(text, WebMsg.class);
                        addMessage(msg);
                        notifyAdapter();
                    }
                } catch (Exception e) {
                }
            }
        });
        // shutdown lets work already running go on but makes the client's dispatcher executor
        // accept no new tasks.
        client.dispatcher().executorService().shutdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (socket != null) {
            // cancel closes the socket immediately. Nulling it makes the next resume open a new
            // one.
            socket.cancel();
            socket = null;
        }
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
}
