/*
 * Shows an electronic insurance policy inside a Cordova web view: onCreate reads a shipment id and
 * a book id from the launching intent and loads the bundled web app at a route built from them.
 * The Back arrow first walks the web view's history and leaves the page only when that history is
 * empty. Resume and pause report the page to Umeng analytics.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.alnotix.android.ycb.R;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 电子保单查看页面
 *
 */
public class InsuranceViewerActivity extends CordovaHostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cordova);

        // 1.获取参数
        Long shipmentId = getIntent().getExtras().getLong("shipment.id");
        // Bundle.getLong yields 0 when the key is absent, so a missing extra becomes 0 in the
        // route instead of failing here.
        Long bookId = getIntent().getExtras().getLong("book.id");
        // 2.加载UI
        url = "file:///android_asset/www/index.html#/insurance-viewer/"
                + shipmentId + "/" + bookId;
        // With shipment 12 and book 5, the route becomes index.html#/insurance-viewer/12/5.
        loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Insurance Viewer");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Insurance Viewer");
        MobclickAgent.onPause(this);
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
        SystemWebView webView = findViewById(R.id.cordova_web);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    protected void focusWebView() {
        webView.getView().requestFocusFromTouch();
    }
}
