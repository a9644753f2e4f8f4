/*
 * Finds the change-phone screen's views under a root view, stores them in the
 * ChangePhoneActivity's fields, and routes phone text edits, send-code taps and confirm taps to
 * the activity's handler methods. The constructor does all the binding and unbind undoes it. The
 * bound views and listeners are kept in fields so that unbind can detach the same instances later.
 * unbind may run once per binding; a second call throws.
 */
package com.alnotix.android.ycb.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ChangePhoneActivity target;

  private View viewPhone;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher viewPhoneTextWatcher;

  private View viewSendVerifyCode;

  private View viewConfirm;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // The window's decor view is the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    target.phoneProgressView = Utils.findRequiredView(source, R.id.phone_progress, "field 'phoneProgressView'");
    target.phoneScrollView = Utils.findRequiredView(source, R.id.phone_scroll, "field 'phoneScrollView'");
    target.oldPhoneView = Utils.findRequiredViewAsType(source, R.id.old_phone, "field 'oldPhoneView'", TextView.class);
    // A required lookup fails at once with a message naming the field and method if the id is
    // absent from the layout.
    viewPhone = Utils.findRequiredView(source, R.id.phone, "field 'phoneView' and method 'onInputPhone'");
    target.phoneView = Utils.castView(viewPhone, R.id.phone, "field 'phoneView'", EditText.class);
    // Only onTextChanged is forwarded, with all four arguments passed unchanged; the before and
    // after callbacks do nothing.
    viewPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputPhone(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) viewPhone).addTextChangedListener(viewPhoneTextWatcher);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCodeView'", EditText.class);
    viewSendVerifyCode = Utils.findRequiredView(source, R.id.send_verify_code, "field 'sendVerifyCodeButton' and method 'onSendVerifyCode'");
    target.sendVerifyCodeButton = Utils.castView(viewSendVerifyCode, R.id.send_verify_code, "field 'sendVerifyCodeButton'", Button.class);
    // The debouncing listener drops rapid repeat taps, so one burst of taps sends one
    // onSendVerifyCode call.
    viewSendVerifyCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendVerifyCode();
      }
    });
    // The confirm button is not stored in the activity; the view is kept here only so unbind can
    // remove its listener.
    viewConfirm = Utils.findRequiredView(source, R.id.confirm, "method 'onChangePhone'");
    viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind call hits the check above.
    this.target = null;

    // Views the activity holds are nulled, so the activity no longer reaches them after unbinding.
    target.phoneProgressView = null;
    target.phoneScrollView = null;
    target.oldPhoneView = null;
    target.phoneView = null;
    target.verifyCodeView = null;
    target.sendVerifyCodeButton = null;

    ((TextView) viewPhone).removeTextChangedListener(viewPhoneTextWatcher);
    viewPhoneTextWatcher = null;
    viewPhone = null;
    // Removing the listeners drops the views' references to the activity through the anonymous
    // callbacks.
    viewSendVerifyCode.setOnClickListener(null);
    viewSendVerifyCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
