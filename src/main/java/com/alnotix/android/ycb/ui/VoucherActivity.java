/*
 * Shows the voucher list route of the bundled web app in a Cordova web view and reports the page
 * to Umeng analytics on resume and pause. The Back arrow steps back through web history before
 * leaving the activity.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.alnotix.android.ycb.R;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 优惠卷列表 View Controller
 * <p/>
 */
public class VoucherActivity extends CordovaHostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1.加载UI
        setContentView(R.layout.activity_cordova);
        url = "file:///android_asset/www/index.html#/voucher-list";
        // The route is fixed, so no intent extras are read.
        loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("Voucher");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("Voucher");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // When backHistory finds no earlier page, it returns false and the activity
                // handles Back.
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
        // Requires activity_cordova to be the content view so that R.id.cordova_web can be found.
        SystemWebView webView = findViewById(R.id.cordova_web);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    protected void focusWebView() {
        webView.getView().requestFocusFromTouch();
    }
}
