/*
 * Binds TrackActivity's query field, clear button, list and confirm button by id, and wires text
 * edits to onQueryChanged and clicks to onClearQuery and onTrack. It keeps its own references to
 * the views it listens to, so unbind can detach exactly those listeners and clear the activity's
 * fields.
 */
package com.alnotix.android.ycb.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class TrackActivity_ViewBinding implements Unbinder {
  private TrackActivity target;

  private View viewTrackNo;
  private TextWatcher trackNoWatcher;
  private View viewRemove;
  private View viewTrackOk;

  @UiThread
  public TrackActivity_ViewBinding(TrackActivity target) {
    // Using the window's decor view as root lets ids resolve anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, with a message naming the field and method that need it.
    view = Utils.findRequiredView(source, R.id.track_no, "field 'trackNoView' and method 'onQueryChanged'");
    target.trackNoView = Utils.castView(view, R.id.track_no, "field 'trackNoView'", EditText.class);
    viewTrackNo = view;
    // Held in a field because removeTextChangedListener needs this same instance at unbind.
    trackNoWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit; the other two callbacks stay empty.
        target.onQueryChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(trackNoWatcher);
    view = Utils.findRequiredView(source, R.id.remove, "field 'removeView' and method 'onClearQuery'");
    target.removeView = view;
    viewRemove = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClearQuery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearQuery();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    // This button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.track_ok, "method 'onTrack'");
    viewTrackOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackActivity target = this.target;
    // Clearing target first marks the binding as released, so a second unbind throws before it
    // touches the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackNoView = null;
    target.removeView = null;
    target.listView = null;

    ((TextView) viewTrackNo).removeTextChangedListener(trackNoWatcher);
    trackNoWatcher = null;
    viewTrackNo = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewTrackOk.setOnClickListener(null);
    viewTrackOk = null;
  }
}
