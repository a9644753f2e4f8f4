/*
 * Shows the details of one shipment after publishing and lets the user share a lucky-draw page to
 * the WeChat timeline. onCreate reads the shipment id from the launching intent, injects the
 * service and address formatter, and binds the views. Each onResume fetches the shipment on an IO
 * thread, stores it in the shipment field and fills the list with label/value rows; onPause
 * cancels that request. onLuckyDraw depends on the stored shipment and does nothing until the
 * first fetch has delivered it.
 */
package com.alnotix.android.ycb.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishedActivity extends AppCompatActivity {
    @BindView(android.R.id.list)
    protected AbsListView shipmentDetailListView;

    @Inject
    protected YcbService shipmentService;

    @Inject
    protected IWXAPI wxApi;

    @Inject
    protected AddressFormatter cityNameResolver;

    /**
     * Set once in onCreate and used for both the fetch and the share link.
     */
    private Long shipmentId;
    /**
     * Null until the first successful fetch; onLuckyDraw checks it before building a share.
     */
    private Shipment shipment;
    private Subscription shipmentSubscription;

    /**
     * Appends the current time in milliseconds to the prefix; a null prefix yields only the
     * number. For example, prefix "webpage" at time 12345 gives "webpage12345".
     */
    private String createTransactionId(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    /**
     * Returns one map per row, keyed "itemLabel" and "item" to match the from array in onResume;
     * list order is display order.
     */
    private List<Map<String, Object>> buildDetailItems(Shipment shipment) {
        List<Map<String, Object>> items = new ArrayList<>();

        Map<String, Object> detailItem = new HashMap<>();
        detailItem.put("itemLabel", getString(R.string.shipment_id));
        detailItem.put("item", shipment.getId());
        items.add(detailItem);

        detailItem = new HashMap<>();
        detailItem.put("itemLabel", "轿车名称：");
        detailItem.put("item", shipment.getName());
        items.add(detailItem);

        detailItem = new HashMap<>();
        detailItem.put("itemLabel", getString(R.string.shipment_number));
        detailItem.put("item", shipment.getTotal());
        items.add(detailItem);

        detailItem = new HashMap<>();
        detailItem.put("itemLabel", "托运线路：");
        // The route row joins the formatter's full start and end names with a connector character.
        detailItem.put("item", cityNameResolver.startFullName(shipment) + "至" + cityNameResolver.endFullName(shipment));
        items.add(detailItem);

        detailItem = new HashMap<>();
        detailItem.put("itemLabel", getString(R.string.shipment_car_status));
        detailItem.put("item", shipment.getCarStatus());
        items.add(detailItem);

        // The value row appears only when getValue() is non-null and its intValue() is above zero,
        // so a value of 12 shows as 12 with the unit suffix, while 0 or null omits the row.
        if (shipment.getValue() != null && shipment.getValue().intValue() > 0) {
            detailItem = new HashMap<>();
            detailItem.put("itemLabel", getString(R.string.shipment_car_value));
            detailItem.put("item", shipment.getValue() + "万");
            items.add(detailItem);
        }

        detailItem = new HashMap<>();
        detailItem.put("itemLabel", getString(R.string.shipment_owner));
        detailItem.put("item", shipment.getListByName());
        items.add(detailItem);

        detailItem = new HashMap<>();
        detailItem.put("itemLabel", getString(R.string.shipment_contact));

        // Shows the contact's phone only when a contact exists and its phone is non-empty;
        // otherwise the row shows the shipment_show_contact string.
        if (shipment.getContact() != null && !StringUtils.isEmpty(shipment.getContact().getPhone())) {
            detailItem.put("item", shipment.getContact().getPhone());
        } else {
            detailItem.put("item", getString(R.string.shipment_show_contact));
        }

        items.add(detailItem);

        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLong returns a primitive that is boxed here, so a missing key gives 0 rather than
        // null; the intent must carry extras, or getExtras() returns null and this line throws.
        shipmentId = getIntent().getExtras().getLong("shipment.id");

        // Injection must precede onResume, which uses shipmentService and cityNameResolver.
        YcbApplication.getInstance().getAppComponent().inject(this);

        setContentView(R.layout.activity_published);
        // Binding runs after setContentView so the list and lucky-draw views exist in the window.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.lucky_draw)
    public void onLuckyDraw() {
        if (shipment == null) {
            return;
        }

        // Creates and registers a WeChat API object with an app id just for this share.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        final String title = "我正在速达托运轿车" + shipment.getName() + ",邀请好友一起抽奖，助力轿车托运！";
        final String description = shipment.getName() + "从" + cityNameResolver.startFullName(shipment) + "托运到" + cityNameResolver.endFullName(shipment);
        // The link carries shipmentId as a query parameter so the shared page refers to this
        // shipment.
        final String link = "https://www.shipping-app.example/activity/draw?car=" + shipmentId;

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = link;

        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = description;

        // The drawable is decoded and turned into PNG bytes for the message thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.draw);
        mediaMessage.thumbData = AppUtils.bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req sendMessageReq = new SendMessageToWX.Req();
        sendMessageReq.transaction = createTransactionId("webpage");
        sendMessageReq.message = mediaMessage;
        // The timeline scene posts the page to the user's timeline instead of sending it to one
        // chat.
        sendMessageReq.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(sendMessageReq);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the "Published" analytics page started in onResume, so starts and ends stay paired.
        MobclickAgent.onPageEnd("Published");
        MobclickAgent.onPause(this);
        // Unsubscribing stops a late response from touching the paused activity; the field is
        // overwritten on the next resume.
        if (shipmentSubscription != null) {
            shipmentSubscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Published");
        MobclickAgent.onResume(this);

        // shipmentId is assigned a boxed long in onCreate, so this check passes whenever onCreate
        // has run.
        if (shipmentId != null) {
            // The shipment is fetched again on every resume, so the list reflects the latest
            // server data.
            shipmentSubscription = shipmentService.getShipment(shipmentId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Shipment>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only a toast is shown; any earlier list content and the
                            // stored shipment stay as they were.
                            AppUtils.showToast(PublishedActivity.this, "加载失败");
                        }

                        @Override
                        public void onNext(Shipment shipment) {
                            // Stored before building the list so onLuckyDraw can use the fetched
                            // data.
                            PublishedActivity.this.shipment = shipment;
                            String[] from = new String[] {"itemLabel", "item"};
                            int[] to = new int[] {R.id.shipment_detail_item_label, R.id.shipment_detail_item};
                            List<Map<String, Object>> data = buildDetailItems(shipment);
                            SimpleAdapter simpleAdapter = new SimpleAdapter(PublishedActivity.this, data, R.layout.shipment_detail_list_item, from, to);
                            shipmentDetailListView.setAdapter(simpleAdapter);
                            // The cast requires the bound list to actually be a ListView, although
                            // the field is declared as AbsListView.
                            AppUtils.setListViewHeightByChildren((ListView) shipmentDetailListView);
                        }
                    });
        }
    }
}
