/*
 * Dagger module that supplies the app's network and display singletons. One OkHttpClient adds the
 * session token from the static accessToken to every request, three Retrofit services built on it
 * differ only in base URL, and Picasso downloads through the same client. The remaining providers
 * build lookup tables from status enums to Chinese labels or label drawables, a city-code-to-name
 * map read from the local database, and two view-model factories that are not scoped.
 * YcbApplication writes accessToken at startup and the interceptor reads it on each call.
 */
package com.alnotix.android.ycb.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.data.DateAdapter;
import com.alnotix.android.ycb.data.FileUploadApi;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.di2.SingleViewModelFactory;
import com.alnotix.android.ycb.model.BidStatus;
import com.alnotix.android.ycb.model.JiuyuanStatus;
import com.alnotix.android.ycb.model.MemberType;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.ui.chat.ChatViewModel;
import com.alnotix.android.ycb.ui.conversation.ConversationViewModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The server side of the graph: the HTTP client, the Retrofit services, images, the WeChat handle,
 * and the name and colour tables the lists show.
 */
@Module
public class NetworkModule {

    /**
     * The bearer token of the session, sent with every request; null when logged out.
     */
    public static String accessToken;

    /**
     * The Gson the services use: dates travel as epoch milliseconds.
     */
    public static final Gson JsonParser = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateAdapter())
            .create();

    /**
     * The interceptor reads accessToken on each request rather than capturing it when the client
     * is built, so setting or clearing the static field changes later requests without a new
     * client.
     */
    @Provides
    @Singleton
    OkHttpClient provideHttpClient(SharedPreferences sharedPreferences) {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // When logged out no Authorization header is added; header() replaces any
                    // Authorization header the request already had.
                    if (accessToken != null) {
                        request = request.newBuilder()
                                .header("Authorization", "Bearer " + accessToken)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    /**
     * Retrofit requires baseUrl to end in "/", which every caller's URL does. Converters are tried
     * in the order added, and the Gson one uses JsonParser so dates decode through DateAdapter.
     */
    private Retrofit buildRetrofit(OkHttpClient client, String baseUrl) {
        // scalars first, so String bodies are read as plain text
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(JsonParser))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Built over the server root; the three services share one client, so they share its token
     * interceptor and connection pool.
     */
    @Provides
    @Singleton
    YcbService provideAuthApi(OkHttpClient client, SharedPreferences sharedPreferences) {
        return buildRetrofit(client, ServerConfig.SERVER_URL + "/").create(YcbService.class);
    }

    /**
     * ApiService's paths are relative to /rest/.
     */
    @Provides
    @Singleton
    public ApiService provideRepository(OkHttpClient client) {
        // Relative endpoint paths resolve under /rest/, e.g. "user/info" becomes SERVER_URL +
        // "/rest/user/info"; a path beginning with "/" would resolve against the host root and
        // skip /rest/.
        return buildRetrofit(client, ServerConfig.SERVER_URL + "/rest/").create(ApiService.class);
    }

    @Provides
    @Singleton
    FileUploadApi provideWebApi(OkHttpClient client) {
        // Same root base URL as YcbService, but a separate Retrofit instance.
        return buildRetrofit(client, ServerConfig.SERVER_URL + "/").create(FileUploadApi.class);
    }

    @Provides
    @Singleton
    public IWXAPI provideWxApi(Context context) {
        // A new WeChat API handle with signature checking off (the false argument); registering
        // the app with WeChat happens separately in YcbApplication.onCreate.
        return WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Names of the cities and counties of ycb.db, by code.
     */
    @Provides
    @Singleton
    @Named("cities")
    Map<Integer, String> provideCityNames(Context context) {
        // Singleton, so the query runs once and the map is reused; a later change to the table is
        // not reflected.
        Map<Integer, String> cities = new HashMap<>();
        // Depends on YcbApplication.onCreate having already set the instance and its database
        // helper.
        Cursor cursor = YcbApplication.getInstance().getAppHelper().getReadableDatabase()
                .rawQuery("select code, name from city_text", null);
        try {
            while (cursor.moveToNext()) {
                // A code appearing in more than one row keeps the name of the last row read.
                cities.put(cursor.getInt(0), cursor.getString(1));
            }
        } finally {
            // The finally block closes the cursor even when reading a row throws.
            cursor.close();
        }
        return cities;
    }

    @Provides
    @Singleton
    Map<ShipmentStatus, String> provideShipmentStatusLabels(Context context) {
        // Plain HashMap keyed by status; any status without an entry here makes get() return null,
        // so callers showing the label must cope with that.
        Map<ShipmentStatus, String> labels = new HashMap<>();
        labels.put(ShipmentStatus.NODEFINED, "未定义");
        labels.put(ShipmentStatus.NEW, "报价中");
        labels.put(ShipmentStatus.EXPIRED, "已过期");
        labels.put(ShipmentStatus.CANCELED, "已取消");
        labels.put(ShipmentStatus.MATCHED, "已成交");
        labels.put(ShipmentStatus.COMPLETED, "已完成");
        labels.put(ShipmentStatus.BOOKED, "已下单");
        labels.put(ShipmentStatus.BOOK_COMPLETED, "订单完成");
        labels.put(ShipmentStatus.DISPATCHED, "已派车");
        labels.put(ShipmentStatus.PICKED_UP, "已提车");
        labels.put(ShipmentStatus.DELIVERED, "已交车");
        labels.put(ShipmentStatus.REFUND_CARRIER_REVIEW, "退款待承运商审核");
        labels.put(ShipmentStatus.REFUND_IN_REVIEW, "退款审核中");
        labels.put(ShipmentStatus.REFUNDED, "已退款");
        labels.put(ShipmentStatus.INVALID, "无效");
        labels.put(ShipmentStatus.BOOK_BIDED, "已报价");
        labels.put(ShipmentStatus.BOOK, "预订");
        labels.put(ShipmentStatus.PADDING_PAYMENT, "待支付");
        return labels;
    }

    /**
     * Background of each status label: info while under way, success when done, danger when it
     * needs attention or has ended without a deal.
     */
    @Provides
    @Singleton
    Map<ShipmentStatus, Integer> provideShipmentStatusColors(Context context) {
        Map<ShipmentStatus, Integer> colors = new HashMap<>();
        // Every enum value first gets the info drawable, so get() never returns null; the puts
        // below must follow this loop or it would overwrite them. For example BOOKED keeps info
        // while MATCHED ends as success.
        for (ShipmentStatus status : ShipmentStatus.values()) {
            colors.put(status, R.drawable.bg_label_info);
        }
        colors.put(ShipmentStatus.MATCHED, R.drawable.bg_label_success);
        colors.put(ShipmentStatus.COMPLETED, R.drawable.bg_label_success);
        colors.put(ShipmentStatus.BOOK_COMPLETED, R.drawable.bg_label_success);
        colors.put(ShipmentStatus.DELIVERED, R.drawable.bg_label_success);
        colors.put(ShipmentStatus.REFUNDED, R.drawable.bg_label_success);
        colors.put(ShipmentStatus.NODEFINED, R.drawable.bg_label_danger);
        colors.put(ShipmentStatus.EXPIRED, R.drawable.bg_label_danger);
        colors.put(ShipmentStatus.CANCELED, R.drawable.bg_label_danger);
        colors.put(ShipmentStatus.INVALID, R.drawable.bg_label_danger);
        colors.put(ShipmentStatus.REFUND_CARRIER_REVIEW, R.drawable.bg_label_danger);
        colors.put(ShipmentStatus.REFUND_IN_REVIEW, R.drawable.bg_label_danger);
        colors.put(ShipmentStatus.PADDING_PAYMENT, R.drawable.bg_label_danger);
        return colors;
    }

    @Provides
    @Singleton
    Map<BidStatus, String> provideBidStatusLabels(Context context) {
        // Each declined bid gets its own label, with the reason written after the colon, so the
        // user sees why a bid was refused.
        Map<BidStatus, String> labels = new HashMap<>();
        labels.put(BidStatus.NODEFINED, "未定义");
        labels.put(BidStatus.NEW, "待确认");
        labels.put(BidStatus.EXPIRED, "已过期");
        labels.put(BidStatus.CANCELED, "已取消");
        labels.put(BidStatus.MATCHED, "已成交");
        labels.put(BidStatus.COMPLETED, "已完成");
        labels.put(BidStatus.DECLINED_PRICE_TOO_HIGH, "拒绝：价格太高");
        labels.put(BidStatus.DECLINED_DATES_NOT_COMPATIBLE, "拒绝：时间不合适");
        labels.put(BidStatus.DECLINED_INSUFFICIENT_FEEDBACK, "拒绝：评价不足");
        labels.put(BidStatus.DECLINED_ACCOUNT_SUSPENDED, "拒绝：账户已暂停");
        labels.put(BidStatus.DECLINED_ACCEPTED_ANOTHER, "拒绝：已接受其他报价");
        labels.put(BidStatus.DECLINED_OTHER, "拒绝：其他原因");
        return labels;
    }

    @Provides
    @Singleton
    Map<MemberType, String> provideMemberTypeLabels(Context context) {
        // Carrier, Driver and Company come from string resources and so follow the context's
        // resources, while Shipper and Broker are fixed text.
        Map<MemberType, String> labels = new HashMap<>();
        labels.put(MemberType.Shipper, "货主");
        labels.put(MemberType.Carrier, context.getString(R.string.member_type_carrier));
        labels.put(MemberType.Broker, "经纪人");
        labels.put(MemberType.Driver, context.getString(R.string.member_type_driver));
        labels.put(MemberType.Company, context.getString(R.string.member_type_company));
        return labels;
    }

    @Provides
    @Singleton
    Map<JiuyuanStatus, String> provideJiuyuanStatusLabels(Context context) {
        Map<JiuyuanStatus, String> labels = new HashMap<>();
        labels.put(JiuyuanStatus.NODEFINED, "未定义");
        labels.put(JiuyuanStatus.NEW, "待接单");
        labels.put(JiuyuanStatus.ACCEPTED, "已接单");
        labels.put(JiuyuanStatus.CANCELED, "已取消");
        labels.put(JiuyuanStatus.COMPLETED, "已完成");
        labels.put(JiuyuanStatus.EXPIRED, "已过期");
        return labels;
    }

    @Provides
    @Singleton
    NumberFormat provideNumberFormat() {
        // Formats amounts as yuan in the Chinese locale, e.g. 1234.5 as "¥1,234.50".
        return NumberFormat.getCurrencyInstance(Locale.CHINA);
    }

    /**
     * Images are fetched through the app's client, so they carry the session token too.
     */
    @Provides
    @Singleton
    Picasso provideImageLoader(Context context, OkHttpClient client) {
        // execute() blocks the thread Picasso calls load on until the response arrives.
        Downloader downloader = new Downloader() {
            @Override
            public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
                okhttp3.Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute();
                if (!response.isSuccessful()) {
                    // The response is closed before throwing so its connection is released;
                    // Picasso treats the IOException as a failed load.
                    response.close();
                    throw new IOException("HTTP " + response.code() + " for " + uri);
                }
                // false marks the body as fetched from the network rather than a cache;
                // contentLength is -1 when the server sends no length.
                return new Downloader.Response(response.body().byteStream(), false, response.body().contentLength());
            }

            // Left empty, so shutting Picasso down leaves the shared client open for the services.
            @Override
            public void shutdown() {
            }
        };
        return new Picasso.Builder(context).downloader(downloader).build();
    }

    @Provides
    @Named("chatViewModel")
    ViewModelProvider.Factory provideChatViewModelFactory(ChatViewModel viewModel) {
        return new SingleViewModelFactory<>(viewModel);
    }

    /**
     * Named "conversationViewModel" to keep it apart from the chat factory; it likewise wraps the
     * ConversationViewModel supplied at each injection.
     */
    @Provides
    @Named("conversationViewModel")
    ViewModelProvider.Factory provideConversationViewModelFactory(ConversationViewModel viewModel) {
        return new SingleViewModelFactory<>(viewModel);
    }
}
