/*
 * Fills the two fields of a ShipmentAdapter.SeparatorViewHolder from its row view and clears them
 * on unbind, failing when the holder is created if either id is absent from the layout.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class ShipmentAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
    private ShipmentAdapter.SeparatorViewHolder target;

    @UiThread
    public ShipmentAdapter$SeparatorViewHolder_ViewBinding(ShipmentAdapter.SeparatorViewHolder target, View source) {
        this.target = target;
        // Stays a plain View, since the adapter only toggles its visibility.
        target.topPaddingView = Utils.findRequiredView(source, R.id.top_padding, "field 'topPaddingView'");
        target.textSeparatorView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'textSeparatorView'", TextView.class);
     }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        ShipmentAdapter.SeparatorViewHolder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topPaddingView = null;
        target.textSeparatorView = null;
    }
}
