/*
 * Activity that loads the "url" intent extra into a WebView with JavaScript on and uses the
 * "title" extra as its title. Its WebViewClient shows the loading view when any page starts and
 * hides it when that page finishes, which includes links followed inside the page. Back moves
 * through the WebView's history before it leaves the activity, while the up arrow leaves at once.
 */
package com.alnotix.android.ycb.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;

/**
 * Shows the page of the "url" extra in the app, with the "title" extra as the screen title. The
 * loading view shows while a page loads.
 */
public class WebViewActivity extends AppCompatActivity {

    @BindView(R.id.loading_progress)
    protected View loadingView;

    @BindView(R.id.webview)
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding has to come after setContentView, because it looks up loadingView and webView in
        // that layout, and both are null until then.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // Without a title extra, the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl so that the start and finish events of the first
        // page reach it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }
        });

        if (url != null) {
            webView.loadUrl(url);
        } else {
            // With no url, nothing loads and no onPageFinished will run to hide the loading view,
            // so it is hidden here.
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView, and only on its first page
        // does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
