package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;

/**
 * Base of the screens that show a page of the bundled web app (assets/www) in a Cordova web view
 * of their own layout. A subclass sets its layout first and then calls loadUrl; the web view is
 * made by createWebView on the first load, once the layout exists.
 */
public abstract class CordovaHostActivity extends AppCompatActivity {

    protected String url;

    protected CordovaWebView webView;

    protected CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    protected abstract CordovaWebView createWebView();

    protected abstract void focusWebView();

    public void loadUrl(String url) {
        if (webView == null) {
            webView = createWebView();
            ConfigXmlParser parser = new ConfigXmlParser();
            parser.parse(this);
            CordovaPreferences preferences = parser.getPreferences();
            // The pages are file:///android_asset URLs.
            preferences.set("AndroidInsecureFileModeEnabled", true);
            webView.init(cordovaInterface, parser.getPluginEntries(), preferences);
            cordovaInterface.onCordovaInit(webView.getPluginManager());
        }
        webView.loadUrl(url);
        focusWebView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (webView != null) {
            webView.handleStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.handleResume(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.handlePause(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.handleStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.handleDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }
}
