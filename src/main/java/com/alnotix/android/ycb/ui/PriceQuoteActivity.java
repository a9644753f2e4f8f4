package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.event.LogoutEvent;
import com.alnotix.android.ycb.service.EventBusProvider;
import com.alnotix.android.ycb.service.MemberApi;
import com.alnotix.android.ycb.service.MemberStore;
import com.alnotix.android.ycb.model.Member;

import javax.inject.Inject;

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
    protected MemberApi memberApi;
    @Inject
    protected MemberStore memberStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1.依赖注入
        YcbApplication.getInstance().getComponent().inject(this);
        setContentView(R.layout.activity_cordova);
        url = "file:///android_asset/www/index.html";
        loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.d_2.a("Price Quote");
        com.umeng.a.d_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.d_2.b("Price Quote");
        com.umeng.a.d_2.a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 从API服务器获取Member
        memberApi.getMember()
                .d(e.i.c_2.c())
                .a(e.a.b.a_2.a())
                .b(new e.n() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleMember((Member) o);
                    }

                    public void handleMember(Member member) {
                        // 从API服务器获取变动的Member，需要更新本地
                        memberStore.saveMember(member);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.bus.post(new LogoutEvent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                if (!webView.backHistory()) {
                    onBackPressed();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
        }

        return handled;
    }

    @Override
    protected CordovaWebView createWebView() {
        SystemWebView webView = (SystemWebView) findViewById(R.id.cordova_web);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    protected void focusWebView() {
        webView.getView().requestFocusFromTouch();
    }
}
