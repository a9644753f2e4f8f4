/*
 * Attaches a PasswordFragment's password and account fields, and its save click, to views found
 * under a root view, and detaches them on unbind. No field on the fragment holds the save view, so
 * it is kept here only so that unbind can remove the listener that calls savePassword. unbind
 * clears target first and throws if it is called again.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  private View saveButton;

  @UiThread
  public PasswordFragment_ViewBinding(PasswordFragment target, View source) {
    this.target = target;

    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", TextView.class);
    target.accountNameView = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountNameView'", TextView.class);
    // The description names only the method, because no fragment field receives this view.
    View view = Utils.findRequiredView(source, R.id.pass_save, "method 'savePassword'");
    saveButton = view;
    // Debounced, so a quick double tap usually triggers savePassword and its updateMember request
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFragment target = this.target;
    // A second unbind finds target already null and throws rather than touching the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordView = null;
    target.accountNameView = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
