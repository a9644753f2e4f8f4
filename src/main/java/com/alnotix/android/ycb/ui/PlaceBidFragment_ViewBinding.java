/*
 * Connects the bid form fragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it in the fragment. It also attaches
 * listeners that forward checkbox, spinner, click, text and focus events to the fragment's handler
 * methods. The six views that carry listeners are also kept in this object's own fields, so that
 * unbind can detach those listeners after clearing the fragment's references. The constructor runs
 * once per inflated view hierarchy, and unbind may be called only once after it; a second call
 * throws.
 */
package com.alnotix.android.ycb.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

/**
 * Butter Knife Unbinder for PlaceBidFragment; it holds the fragment only between construction and
 * unbind, when target is set back to null.
 */
public class PlaceBidFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind treats null here as a sign of a repeated call and throws.
     */
    private PlaceBidFragment target;
    /**
     * Each view field below keeps a view that had a listener attached, so unbind can remove that
     * same listener without looking the view up again.
     */
    private View viewInsuranceType;
    private View viewTransportType;
    private View viewExpireTime;
    private View viewBidPrice;
    /**
     * Kept because a TextView can hold several watchers, and removeTextChangedListener needs the
     * exact instance that was added.
     */
    private TextWatcher viewBidPriceTextWatcher;
    private View viewPlaceBid;
    private View viewBidStartCity;

    /**
     * Runs on the UI thread; every lookup is required, so a layout lacking any of these ids fails
     * here rather than later with a null field.
     */
    @UiThread
    public PlaceBidFragment_ViewBinding(final PlaceBidFragment target, View source) {
        this.target = target;
        // The description string only names the field in the exception raised when the id is
        // absent or the view has another type.
        target.shipmentNameView = Utils.findRequiredViewAsType(source, R.id.shipment_name, "field 'shipmentNameView'", TextView.class);
        target.shipmentStartCityView = Utils.findRequiredViewAsType(source, R.id.shipment_start_city, "field 'shipmentStartCityView'", TextView.class);
        target.shipmentEndCityView = Utils.findRequiredViewAsType(source, R.id.shipment_end_city, "field 'shipmentEndCityView'", TextView.class);
        // For views that are both a field and an event source, the view is found once, then cast
        // for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.bid_insurance_type, "field 'insuranceTypeCheckBox' and method 'onFullInsuranceChecked'");
        target.insuranceTypeCheckBox = Utils.castView(view, R.id.bid_insurance_type, "field 'insuranceTypeCheckBox'", CompoundButton.class);
        viewInsuranceType = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the new checked state is passed on; the fragment is not told which button
                // changed.
                target.onFullInsuranceChecked(isChecked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.bid_transport_type, "field 'transportTypeSpinner' and method 'onTransportType'");
        target.transportTypeSpinner = Utils.castView(view2, R.id.bid_transport_type, "field 'transportTypeSpinner'", Spinner.class);
        viewTransportType = view2;
        ((AdapterView) view2).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Clearing the selection is ignored; only a new selection reaches the fragment.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // No position or id is passed on, so the handler receives only the call itself.
                target.onTransportType();
            }
        });
        target.truckTypeSpinner = Utils.findRequiredViewAsType(source, R.id.bid_truck_type, "field 'truckTypeSpinner'", Spinner.class);
        target.expireTypeSpinner = Utils.findRequiredViewAsType(source, R.id.bid_expire_type, "field 'expireTypeSpinner'", Spinner.class);
        target.expireDaysLayout = Utils.findRequiredViewAsType(source, R.id.bid_expire_days_parent, "field 'expireDaysLayout'", RelativeLayout.class);
        target.expireDaysView = Utils.findRequiredViewAsType(source, R.id.bid_expire_days, "field 'expireDaysView'", TextView.class);
        target.expireTimeLayout = Utils.findRequiredViewAsType(source, R.id.bid_expire_time_parent, "field 'expireTimeLayout'", RelativeLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.bid_expire_time, "field 'expireTimeView' and method 'onExpireTimeClick'");
        target.expireTimeView = Utils.castView(view3, R.id.bid_expire_time, "field 'expireTimeView'", TextView.class);
        viewExpireTime = view3;
        // Butter Knife's DebouncingOnClickListener drops further clicks that arrive before the
        // first one has been handled, so a quick double tap yields a single call.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpireTimeClick();
            }
        });
        target.bidNoteView = Utils.findRequiredViewAsType(source, R.id.bid_note, "field 'bidNoteView'", TextView.class);
        target.bidPriceTipView = Utils.findRequiredViewAsType(source, R.id.bid_price_tip, "field 'bidPriceTipView'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.bid_price, "field 'bidPriceView' and method 'onPriceChanged'");
        target.bidPriceView = Utils.castView(view4, R.id.bid_price, "field 'bidPriceView'", TextView.class);
        viewBidPrice = view4;
        // The watcher is built and stored in a field before it is added, so unbind can remove the
        // same instance later.
        viewBidPriceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change to the text, whether typed or set from code, before the
                // edit is final; no text is passed, so the handler has to read the field itself.
                target.onPriceChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view4).addTextChangedListener(viewBidPriceTextWatcher);
        target.grossPriceTip = Utils.findRequiredViewAsType(source, R.id.gross_price_tip, "field 'grossPriceTip'", TextView.class);
        // These two are bound as plain View, so any widget type in the layout is accepted for
        // them.
        target.placeBidProgressView = Utils.findRequiredView(source, R.id.place_bid_progress, "field 'placeBidProgressView'");
        target.placeBidFormView = Utils.findRequiredView(source, R.id.place_bid_form, "field 'placeBidFormView'");
        // Place-bid clicks are debounced like the expiry-time click, so one quick double tap calls
        // placeBid once.
        View view5 = Utils.findRequiredView(source, R.id.place_bid, "field 'placeBidButton' and method 'placeBid'");
        target.placeBidButton = Utils.castView(view5, R.id.place_bid, "field 'placeBidButton'", Button.class);
        viewPlaceBid = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.placeBid();
            }
        });
        target.bookPriceLayout = Utils.findRequiredViewAsType(source, R.id.book_price_layout, "field 'bookPriceLayout'", LinearLayout.class);
        target.bidPriceLayout = Utils.findRequiredViewAsType(source, R.id.bid_price_layout, "field 'bidPriceLayout'", LinearLayout.class);
        target.targetPriceView = Utils.findRequiredViewAsType(source, R.id.target_price, "field 'targetPriceView'", TextView.class);
        target.netPriceView = Utils.findRequiredViewAsType(source, R.id.net_price, "field 'netPriceView'", TextView.class);
        target.bidInsuranceTipView = Utils.findRequiredViewAsType(source, R.id.bid_insurance_tip, "field 'bidInsuranceTipView'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.bid_start_city, "field 'bidStartCityView', method 'onStartCityClick', and method 'onStartCityClick'");
        target.bidStartCityView = Utils.castView(view6, R.id.bid_start_city, "field 'bidStartCityView'", TextView.class);
        viewBidStartCity = view6;
        // The start city field triggers onStartCityClick from two sources, a click and a focus
        // change.
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartCityClick();
            }
        });
        // Called on every focus change in either direction; hasFocus is not checked, so gaining
        // focus and losing focus each call onStartCityClick.
        view6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onStartCityClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is copied to a local first, so the fragment's fields can still be cleared after
        // target is nulled.
        PlaceBidFragment placeBidFragment = this.target;
        if (placeBidFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any later unbind call fail the null check
        // above and throw.
        this.target = null;
        // Nulling the fragment's view fields drops its references to the destroyed hierarchy;
        // fragment code that touches them after this meets null.
        placeBidFragment.shipmentNameView = null;
        placeBidFragment.shipmentStartCityView = null;
        placeBidFragment.shipmentEndCityView = null;
        placeBidFragment.insuranceTypeCheckBox = null;
        placeBidFragment.transportTypeSpinner = null;
        placeBidFragment.truckTypeSpinner = null;
        placeBidFragment.expireTypeSpinner = null;
        placeBidFragment.expireDaysLayout = null;
        placeBidFragment.expireDaysView = null;
        placeBidFragment.expireTimeLayout = null;
        placeBidFragment.expireTimeView = null;
        placeBidFragment.bidNoteView = null;
        placeBidFragment.bidPriceTipView = null;
        placeBidFragment.bidPriceView = null;
        placeBidFragment.grossPriceTip = null;
        placeBidFragment.placeBidProgressView = null;
        placeBidFragment.placeBidFormView = null;
        placeBidFragment.placeBidButton = null;
        placeBidFragment.bookPriceLayout = null;
        placeBidFragment.bidPriceLayout = null;
        placeBidFragment.targetPriceView = null;
        placeBidFragment.netPriceView = null;
        placeBidFragment.bidInsuranceTipView = null;
        placeBidFragment.bidStartCityView = null;
        ((CompoundButton) this.viewInsuranceType).setOnCheckedChangeListener(null);
        // Each listener-bearing view is first detached from its listener and only then dropped, so
        // the views no longer call into the fragment.
        this.viewInsuranceType = null;
        ((AdapterView) this.viewTransportType).setOnItemSelectedListener(null);
        this.viewTransportType = null;
        this.viewExpireTime.setOnClickListener(null);
        this.viewExpireTime = null;
        ((TextView) this.viewBidPrice).removeTextChangedListener(this.viewBidPriceTextWatcher);
        // The removal just above needs the exact watcher added in the constructor, which is why
        // the watcher is nulled only after that call.
        this.viewBidPriceTextWatcher = null;
        this.viewBidPrice = null;
        this.viewPlaceBid.setOnClickListener(null);
        this.viewPlaceBid = null;
        // Both listeners set on the start city view, click and focus, are removed.
        this.viewBidStartCity.setOnClickListener(null);
        this.viewBidStartCity.setOnFocusChangeListener(null);
        this.viewBidStartCity = null;
    }
}
