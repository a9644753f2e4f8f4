/*
 * Binds PlaceBidTimeFragment's spinner, layout and date fields, and attaches debounced click
 * listeners on the two date views that call onDate1Click and onDate2Click. Those two views are
 * kept here so unbind can remove their listeners; unbind may run once and throws if called again.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class PlaceBidTimeFragment_ViewBinding implements Unbinder {
    private PlaceBidTimeFragment target;
    /**
     * The two clickable date views, kept only so unbind can detach their click listeners.
     */
    private View viewDate1;
    private View viewDate2;

    /**
     * Each of the seven ids is required, so any one missing from the layout makes the constructor
     * throw.
     */
    @UiThread
    public PlaceBidTimeFragment_ViewBinding(final PlaceBidTimeFragment target, View source) {
        this.target = target;
        target.timeTypeSpinner = Utils.findRequiredViewAsType(source, R.id.bid_time_type, "field 'timeTypeSpinner'", Spinner.class);
        target.timeDaysLayout = Utils.findRequiredViewAsType(source, R.id.bid_time_days_parent, "field 'timeDaysLayout'", ViewGroup.class);
        target.timeDaysView = Utils.findRequiredViewAsType(source, R.id.bid_time_days_value, "field 'timeDaysView'", TextView.class);
        target.timePickerLayout = Utils.findRequiredViewAsType(source, R.id.bid_time_picker, "field 'timePickerLayout'", ViewGroup.class);
        View view = Utils.findRequiredView(source, R.id.bid_date1, "field 'date1View' and method 'onDate1Click'");
        target.date1View = Utils.castView(view, R.id.bid_date1, "field 'date1View'", TextView.class);
        viewDate1 = view;
        // Debounced, so a quick double tap opens the date dialog once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDate1Click();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.bid_date2, "field 'date2View' and method 'onDate2Click'");
        target.date2View = Utils.castView(view2, R.id.bid_date2, "field 'date2View'", TextView.class);
        viewDate2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDate2Click();
            }
        });
        target.date2Layout = Utils.findRequiredViewAsType(source, R.id.bid_date2_parent, "field 'date2Layout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceBidTimeFragment placeBidTimeFragment = this.target;
        // A null target means unbind already ran.
        if (placeBidTimeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        placeBidTimeFragment.timeTypeSpinner = null;
        placeBidTimeFragment.timeDaysLayout = null;
        placeBidTimeFragment.timeDaysView = null;
        placeBidTimeFragment.timePickerLayout = null;
        placeBidTimeFragment.date1View = null;
        placeBidTimeFragment.date2View = null;
        placeBidTimeFragment.date2Layout = null;
        // Listeners are detached after the fragment fields are cleared, so the date views stop
        // calling into the fragment.
        this.viewDate1.setOnClickListener(null);
        this.viewDate1 = null;
        this.viewDate2.setOnClickListener(null);
        this.viewDate2 = null;
    }
}
