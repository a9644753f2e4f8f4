/*
 * Shows the user's own shipments as RecyclerView rows, each inflated from the my_shipment_item
 * layout. The constructor stores the callback and fills the injected status maps, formatter and
 * service from the application component. replaceShipments swaps in a new list and asks for a full
 * redraw. onBindViewHolder reads one Shipment per position and fills the row's name, bid count,
 * status badge, cities, relative publish time and feedback button. A tap on that button passes the
 * row's shipment to the callback.
 */
package com.alnotix.android.ycb.widget;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.model.BookType;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.ui.ShipmentFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class MyShipmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, kept as a raw list; onBindViewHolder casts each entry back to
     * Shipment, and replaceShipments locks on this list while refilling it.
     */
    private List shipments = new ArrayList();

    private Set<Long> shipmentIds = new LinkedHashSet<>();

    @Inject protected AccountService shipmentHelper;

    /**
     * Supplies the badge text for every shown status except BOOK, which gets a fixed label
     * instead.
     */
    @Inject protected Map<ShipmentStatus, String> statusLabels;

    /**
     * Must hold an entry for every status other than NEW, BOOK and the derived payment status
     * included, because the value is unboxed straight into setBackgroundResource.
     */
    @Inject protected Map<ShipmentStatus, Integer> statusBackgrounds;

    @Inject protected AddressFormatter cityFormatter;

    private ShipmentFragment.OnShipmentInteractionListener listener;

    private ShipmentCallback actionListener;

    public MyShipmentAdapter(ShipmentCallback callback) {
        this.actionListener = callback;
        // Injection has to finish before any row is bound, since onBindViewHolder reads the maps
        // and the formatter.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.my_shipment_item, parent, false);
        return new ShipmentViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShipmentViewHolder viewHolder = (ShipmentViewHolder) holder;
        Shipment shipment = (Shipment) shipments.get(position);
        // A missing create date leaves the time text empty; otherwise the text is relative to now,
        // such as a number of minutes or days ago.
        String publishTime = shipment.getCreateDate() != null ?
                DateUtils.getRelativeTimeSpanString(shipment.getCreateDate().getTime()).toString() : "";
        ShipmentStatus shipmentStatus = shipment.getStatus();

        // Unpaid matched or booked shipments show as awaiting payment; new booking listings show as bookings
        if (Boolean.FALSE.equals(shipment.getPaid()) && (ShipmentStatus.MATCHED
                .equals(shipment.getStatus()) || ShipmentStatus.BOOKED
                .equals(shipment.getStatus()))) {
            // Only an explicit FALSE counts; a null paid flag keeps the shipment's own status.
            shipmentStatus = ShipmentStatus.PADDING_PAYMENT;
        } else if (BookType.BOOK.equals(shipment.getListType()) && ShipmentStatus.NEW
                .equals(shipment.getStatus())) {
            shipmentStatus = ShipmentStatus.BOOK;
        }

        viewHolder.shipmentNameView.setText(shipment.getName());
        // With zero bids the count view is hidden; with three bids it shows "3".
        viewHolder.shipmentBidsView.setVisibility(shipment.getBidNumber() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.shipmentBidsView.setText(String.valueOf(shipment.getBidNumber()));
        // NEW hides the badge entirely. BOOK gets a fixed label but still takes its background
        // from statusBackgrounds. Every other status takes both its label and its background from
        // the maps.
        if (!ShipmentStatus.NEW.equals(shipmentStatus)) {
            if (ShipmentStatus.BOOK.equals(shipmentStatus)) {
                viewHolder.shipmentStatusView.setText("定单");
            } else {
                viewHolder.shipmentStatusView.setText(statusLabels.get(shipmentStatus));
            }
            viewHolder.shipmentStatusView.setBackgroundResource(statusBackgrounds.get(shipmentStatus));
            viewHolder.shipmentStatusView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shipmentStatusView.setVisibility(View.GONE);
        }
        viewHolder.shipmentStartCityView.setText(cityFormatter.startFullName(shipment));
        viewHolder.shipmentEndCityView.setText(cityFormatter.endFullName(shipment));
        viewHolder.shipmentPublishTime.setText(publishTime);
        // Rows are reused, so both branches set the visibility. A listener left over from an
        // earlier shipment stays on a GONE view, which cannot receive taps.
        if (shipment.getFeedback() == null) {
            viewHolder.cancelFeedbackView.setVisibility(View.GONE);
        } else {
            viewHolder.cancelFeedbackView.setVisibility(View.VISIBLE);
            viewHolder.cancelFeedbackView.setOnClickListener(v -> cancelFeedback(shipment, v));
        }
    }

    /**
     * Hands the row's shipment to the callback given to the constructor.
     */
    private void cancelFeedback(Shipment shipment, View view) {
        actionListener.onShipment(shipment);
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    /**
     * Clears the current rows, then copies newShipments in order; null leaves the list empty.
     */
    public void replaceShipments(List<Shipment> newShipments) {
        // Because clearing and refilling both happen under this lock, two replaceShipments calls
        // cannot interleave their refills.
        synchronized (shipments) {
            shipments.clear();
            if (newShipments != null) {
                for (Shipment shipment : newShipments) {
                    shipments.add(shipment);
                    // Each id is also added to shipmentIds; being a LinkedHashSet, it keeps
                    // first-seen order and ignores repeats.
                    shipmentIds.add(shipment.getId());
                }
            }
            // A full refresh, since the old and new lists are never compared.
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the seven TextViews of one row; ButterKnife.bind fills the annotated fields from
     * itemView in the constructor, so they are set before onBindViewHolder uses them.
     */
    public class ShipmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shipment_name)
        protected TextView shipmentNameView;

        @BindView(R.id.shipment_status)
        protected TextView shipmentStatusView;

        @BindView(R.id.shipment_bids)
        protected TextView shipmentBidsView;

        @BindView(R.id.shipment_start_city)
        protected TextView shipmentStartCityView;

        @BindView(R.id.shipment_end_city)
        protected TextView shipmentEndCityView;

        @BindView(R.id.shipment_publish_time)
        protected TextView shipmentPublishTime;

        @BindView(R.id.cancel_feedback)
        protected TextView cancelFeedbackView;

        public ShipmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
