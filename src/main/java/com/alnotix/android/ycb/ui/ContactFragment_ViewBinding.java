/*
 * Looks up ContactFragment's two EditText fields in an inflated view, routes clicks on the save
 * button to saveContact, and undoes both in unbind. Construction throws if any of the three views
 * is missing or has the wrong type.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View saveView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.contactNameView = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactNameView'", EditText.class);
    target.contactPhoneView = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhoneView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.contact_save, "method 'saveContact'");
    saveView = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still being
    // handled, so a quick double tap calls saveContact once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactNameView = null;
    target.contactPhoneView = null;

    // Removing the listener drops the button's hold on the fragment through the anonymous class.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
