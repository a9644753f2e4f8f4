/*
 * Binds the single header TextView of an OfferAdapter separator row by id and clears it again on
 * unbind; unbind may be called only once.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class OfferAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private OfferAdapter.SeparatorViewHolder target;

  @UiThread
  public OfferAdapter$SeparatorViewHolder_ViewBinding(OfferAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming textSeparatorView, if the row has no TextView with this id.
    target.textSeparatorView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'textSeparatorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSeparatorView = null;
  }
}
