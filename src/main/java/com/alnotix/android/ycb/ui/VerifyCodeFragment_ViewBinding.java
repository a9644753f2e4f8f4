/*
 * Binds VerifyCodeFragment's code field and send button inside a given root view and routes
 * send-button clicks to onSendVerifyCode. unbind clears both fields and the listener.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
  private VerifyCodeFragment target;

  private View viewSendVerifyCode;

  @UiThread
  public VerifyCodeFragment_ViewBinding(final VerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_verify_code, "field 'sendVerifyCodeButton' and method 'onSendVerifyCode'");
    // The view found once serves as both the button field and the click source; castView throws if
    // it is not a Button.
    target.sendVerifyCodeButton = Utils.castView(view, R.id.send_verify_code, "field 'sendVerifyCodeButton'", Button.class);
    viewSendVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendVerifyCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCodeFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyCodeView = null;
    target.sendVerifyCodeButton = null;

    viewSendVerifyCode.setOnClickListener(null);
    viewSendVerifyCode = null;
  }
}
