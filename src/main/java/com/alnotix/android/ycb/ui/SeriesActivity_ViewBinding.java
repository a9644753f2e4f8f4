/*
 * Points SeriesActivity's queryView and listView at the views with ids query and list_view inside
 * a root view, by default the window's decor view, and clears both fields on unbind.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class SeriesActivity_ViewBinding implements Unbinder {
  private SeriesActivity target;

  @UiThread
  public SeriesActivity_ViewBinding(SeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesActivity_ViewBinding(SeriesActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or is of another type.
    target.queryView = Utils.findRequiredViewAsType(source, R.id.query, "field 'queryView'", SearchView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws here instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queryView = null;
    target.listView = null;
  }
}
