/*
 * Application entry point that sets up app-wide state in onCreate and exposes it through a static
 * instance. onCreate publishes the instance and the database helper, builds the dependency graph
 * and injects this object. It then copies the saved token into NetworkModule.accessToken,
 * registers with WeChat and starts push registration, whose outcome only reaches the log.
 */
package com.alnotix.android.ycb;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alnotix.android.ycb.data.YcbDatabaseHelper;
import com.alnotix.android.ycb.di.AppComponent;
import com.alnotix.android.ycb.di.AppComponentImpl;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.di2.AppModule;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import javax.inject.Inject;

/**
 * The application: builds the dependency graph, restores the session token, registers with WeChat
 * and starts the push service.
 */
public class YcbApplication extends Application {

    private static final String TAG = "YcbApplication";

    /**
     * Set in onCreate; getInstance() returns null before that runs.
     */
    private static YcbApplication instance;

    @Inject
    protected SharedPreferences sharedPreferences;

    private AppComponent appComponent;

    private YcbDatabaseHelper appHelper;

    public static YcbApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appHelper are assigned before the graph is built because NetworkModule's
        // city-name provider reads the database through getInstance().getAppHelper().
        instance = this;
        appHelper = new YcbDatabaseHelper(this);
        appComponent = AppComponentImpl.builder()
                .appModule(new AppModule())
                .networkModule(new NetworkModule())
                .build();
        // Injection fills sharedPreferences, which the token read below uses; moving that read
        // above this line would hit a null field.
        appComponent.inject(this);
        // the token saved by the last login
        NetworkModule.accessToken = sharedPreferences.getString("access.token", null);

        // 将该app注册到微信
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");

        PushServiceFactory.init(this);
        // The callbacks only log, so a failed registration leaves the rest of startup unaffected.
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "push service registered, device id: " + getPushDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "push service registration failed: " + errorCode + " " + errorMessage);
            }
        });
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public YcbDatabaseHelper getAppHelper() {
        return appHelper;
    }

    /**
     * The push service's id of this device (Context.getDeviceId() is another thing).
     */
    public String getPushDeviceId() {
        return PushServiceFactory.getCloudPushService().getDeviceId();
    }

    /**
     * The distribution channel, from the manifest's UMENG_CHANNEL meta-data; null when not set.
     */
    public String getChannel() {
        try {
            // Returns null when the manifest has no meta-data block, when the key is absent, and,
            // through the catch, when the package lookup fails.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
