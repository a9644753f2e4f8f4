/*
 * Hosts the price-quote screen of the bundled web app in a Cordova web view, with Umeng page
 * tracking on resume and pause. Injected services let onStop pull the current member from the
 * server and write it to the local AccountService, so the local copy follows the server. onDestroy
 * then publishes a LogoutEvent on the shared EventBus. The Back arrow steps back through web
 * history before leaving the activity.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.alnotix.android.ycb.R;
import com.umeng.analytics.MobclickAgent;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.event.LogoutEvent;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.EventBus;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Member;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 发起计价 View Controller
 * <p/>
 */
public class PriceQuoteActivity extends CordovaHostActivity {

    @Inject
    protected YcbService memberApi;
    @Inject
    protected AccountService memberStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1.依赖注入
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_cordova);
        url = "file:///android_asset/www/index.html";
        loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Price Quote");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Price Quote");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // The member request runs on an io thread, and its result is handled on the main thread.
        super.onStop();
        // 从API服务器获取Member
        memberApi.getCurrentMember()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each item arrives as Object and is cast to
                        // Member. Because onError is empty, a failed fetch leaves the stored
                        // member unchanged.
                        handleMember((Member) o);
                    }

                    public void handleMember(Member member) {
                        // 从API服务器获取变动的Member，需要更新本地
                        memberStore.updateMember(member);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each time this activity is destroyed, a LogoutEvent goes out to subscribers of
        // EventBus.INSTANCE.
        EventBus.INSTANCE.publish(new LogoutEvent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // backHistory returns false when the web view has no earlier page, and in that
                // case the activity itself handles Back.
                if (!webView.backHistory()) {
                    onBackPressed();
                }
                break;
            default:
                // Other items go to the superclass, and its return value is reported as handled.
                handled = super.onOptionsItemSelected(menuItem);
        }

        return handled;
    }

    @Override
    protected CordovaWebView createWebView() {
        // Takes the SystemWebView from activity_cordova, so that layout must already be the
        // content view.
        SystemWebView webView = findViewById(R.id.cordova_web);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    protected void focusWebView() {
        webView.getView().requestFocusFromTouch();
    }
}
