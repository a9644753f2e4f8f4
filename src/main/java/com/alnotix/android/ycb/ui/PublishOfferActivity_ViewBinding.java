/*
 * Connects the offer-publishing screen's views to fields and handlers on PublishOfferActivity. The
 * constructor looks up each required view by id, casts it into the activity's fields and attaches
 * listeners that call the activity's methods. The start and end city views call the same handler
 * on focus changes as on clicks. unbind reverses this by nulling the fields and detaching
 * listeners, and it may run only once per binding.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class PublishOfferActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks this binding as already spent.
     */
    private PublishOfferActivity activity;
    /**
     * Kept here as well as in the activity so that unbind can still detach its listeners after
     * nulling the activity's fields.
     */
    private View startCityClickView;
    private View endCityClickView;
    private View publishButton;

    @UiThread
    public PublishOfferActivity_ViewBinding(PublishOfferActivity activity) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PublishOfferActivity_ViewBinding(PublishOfferActivity activity, View source) {
        this.activity = activity;

        View view;
        // findRequiredView throws if the id is absent, so a layout missing the start city view
        // fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.offer_start_city, "field 'startCityView', method 'onStartCityClick', and method 'onStartCityClick'");
        activity.startCityView = Utils.castView(view, R.id.offer_start_city, "field 'startCityView'", TextView.class);
        startCityClickView = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to
        // onStartCityClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onStartCityClick();
            }
        });
        // The focus flag is ignored, so onStartCityClick runs both when the view gains focus and
        // when it loses it.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                activity.onStartCityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.offer_end_city, "field 'endCityView', method 'onEndCityClick', and method 'onEndCityClick'");
        activity.endCityView = Utils.castView(view, R.id.offer_end_city, "field 'endCityView'", TextView.class);
        endCityClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onEndCityClick();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                activity.onEndCityClick();
            }
        });
        // These views get no listeners, so unbind only needs to null their fields.
        activity.numberView = Utils.findRequiredViewAsType(source, R.id.offer_number, "field 'numberView'", TextView.class);
        activity.truckTypeLabel = Utils.findRequiredViewAsType(source, R.id.truck_type_label, "field 'truckTypeLabel'", TextView.class);
        activity.truckTypeSpinner = Utils.findRequiredViewAsType(source, R.id.offer_truck_type, "field 'truckTypeSpinner'", Spinner.class);
        activity.priceLabel = Utils.findRequiredViewAsType(source, R.id.price_label, "field 'priceLabel'", TextView.class);
        activity.priceView = Utils.findRequiredViewAsType(source, R.id.offer_price, "field 'priceView'", TextView.class);
        activity.expireDaySpinner = Utils.findRequiredViewAsType(source, R.id.offer_expire_day, "field 'expireDaySpinner'", Spinner.class);
        // The publish button is not stored on the activity; only its click is forwarded to
        // publishOffer.
        view = Utils.findRequiredView(source, R.id.publish_offer, "method 'publishOffer'");
        publishButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.publishOffer();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishOfferActivity target = this.activity;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.startCityView = null;
        target.endCityView = null;
        target.numberView = null;
        target.truckTypeLabel = null;
        target.truckTypeSpinner = null;
        target.priceLabel = null;
        target.priceView = null;
        target.expireDaySpinner = null;

        // Removing the listeners stops these views from keeping callbacks that still reference the
        // activity.
        startCityClickView.setOnClickListener(null);
        startCityClickView.setOnFocusChangeListener(null);
        startCityClickView = null;
        endCityClickView.setOnClickListener(null);
        endCityClickView.setOnFocusChangeListener(null);
        endCityClickView = null;
        publishButton.setOnClickListener(null);
        publishButton = null;
    }
}
