/*
 * Looks up WebViewActivity's loading indicator and web view by id and stores them in the activity.
 * unbind clears them once and throws if it is called again; since no listeners are bound, there is
 * nothing else to detach.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view root lets ids resolve anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Kept as a plain View, so no type check is made here, unlike the web view lookup below.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_progress, "field 'loadingView'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.webView = null;
  }
}
