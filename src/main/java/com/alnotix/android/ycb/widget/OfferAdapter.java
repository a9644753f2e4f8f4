/*
 * Shows a RecyclerView list that mixes offers, separator headers and shipments, all held together
 * in items. The add methods append to one of three source lists and then refill items.
 * getItemViewType picks a row kind from the class of each entry, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the row through bindOffer, bindShipment or the
 * header text. Offers and shipments never appear together, because addShipments replaces items
 * with shipments alone and rebuildItems lists only offers. Each call button reports its offer or
 * shipment to the listener.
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
import com.alnotix.android.ycb.model.CompanyStatus;
import com.alnotix.android.ycb.model.OfferDetail;
import com.alnotix.android.ycb.model.OfferType;
import com.alnotix.android.ycb.model.YczsShipment;
import com.alnotix.android.ycb.util.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; the two must
     * agree on these three values.
     */
    private static final int VIEW_TYPE_SEPARATOR = 0;

    private static final int VIEW_TYPE_OFFER = 1;

    private static final int VIEW_TYPE_SHIPMENT = 2;

    /**
     * The list actually displayed. It holds String headers, OfferDetail and YczsShipment entries,
     * is refilled by the add methods and is emptied by clearAll.
     */
    private final List<Object> items = new ArrayList<>();

    private final List<OfferDetail> myOffers = new ArrayList<>();

    private final List<OfferDetail> otherOffers = new ArrayList<>();

    private final List<YczsShipment> shipments = new ArrayList<>();

    @Inject protected NumberFormat priceFormat;

    /**
     * Maps a city id to its display name; an id with no entry gives null, which leaves the text
     * view empty.
     */
    @Inject @Named("cities") protected Map<Integer, String> cityNames;

    private final ShipmentListener listener;

    public OfferAdapter(ShipmentListener listener) {
        this.listener = listener;
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the three constants returns null.
        switch (viewType) {
            case VIEW_TYPE_SEPARATOR: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.shipment_list_separator, parent, false);
                return new SeparatorViewHolder(view);
            }
            case VIEW_TYPE_OFFER: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.fragment_offer, parent, false);
                return new OfferViewHolder(view);
            }
            case VIEW_TYPE_SHIPMENT: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.fragment_offer_shipment, parent, false);
                return new ShipmentViewHolder(view);
            }
            default:
                return null;
        }
    }

    // Own offers come first under a header; the other offers follow under a second header
    private void rebuildItems() {
        items.clear();
        // Headers appear only when there are own offers, and the type named in both headers comes
        // from the first own offer. For example, two own offers and three others give a header,
        // the 2 offers, a header and the 3 offers, 7 rows in all; with no own offers and three
        // others, only the 3 rows appear, with no header.
        if (myOffers.size() > 0) {
            OfferType offerType = myOffers.get(0).getType();
            items.add("我的" + offerType);
            items.addAll(myOffers);
            if (otherOffers.size() > 0) {
                items.add("他家" + offerType);
            }
        }
        items.addAll(otherOffers);
        // A full refresh, because inserting a header shifts every later position.
        notifyDataSetChanged();
    }

    private void bindOffer(OfferViewHolder holder, OfferDetail offer) {
        // A price of zero or less shows as empty text instead of a formatted amount.
        String price = offer.getPrice() > 0 ? priceFormat.format(offer.getPrice()) : "";
        String publishTime = offer.getCreateDate() != null ? DateUtils.getRelativeTimeSpanString(
                offer.getCreateDate().getTime()).toString() : "";
        String status = "";
        // These defaults apply when the type matches none of the cases: empty status text on the
        // info background. TRUCK also keeps the info background.
        int background = R.drawable.bg_label_info;
        switch (offer.getType()) {
            case TRUCK:
                // Truck text is the truck type, a space, then the count and a fixed suffix; a
                // count of 4 gives the type, " 4" and the suffix.
                status = offer.getTruckType().toString() + " " + offer.getNumber() + "个空位";
                break;
            case RAIL:
                background = R.drawable.bg_label_success;
                status = "火车 " + offer.getNumber() + "个空位";
                break;
            case SHIPPER:
                background = R.drawable.bg_label_danger;
                status = offer.getNumber() + "位车";
                break;
        }
        holder.statusView.setText(status);
        holder.statusView.setBackgroundResource(background);
        holder.startCityView.setText(cityNames.get(offer.getStartCity()));
        holder.endCityView.setText(cityNames.get(offer.getEndCity()));
        holder.companyView.setText(offer.getCompanyName());
        holder.certificateView.setVisibility(
                CompanyStatus.VERIFIED.equals(offer.getCompanyStatus()) ? View.VISIBLE : View.GONE);
        holder.publishTimeView.setText(publishTime);
        // The expiry date is formatted with the shared month-day pattern and wrapped in fixed
        // text.
        holder.expireView.setText("【" + AppUtils.MONTH_DAY_FORMAT.format(offer.getExpireDate()) +
                " 之前有效】");
        holder.priceView.setText(price);
        // A new listener is attached on every bind, so a reused row reports the offer it now shows
        // rather than an earlier one.
        holder.callContactView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // With a null listener the tap does nothing.
                if (listener != null) {
                    listener.onOfferClick(offer);
                }
            }
        });
    }

    private void bindShipment(ShipmentViewHolder holder, YczsShipment shipment) {
        String created = shipment.getCreated() != null ? DateUtils.getRelativeTimeSpanString(
                shipment.getCreated().getTime()).toString() : "";
        holder.startView.setText(cityNames.get(shipment.getStart()));
        holder.endView.setText(cityNames.get(shipment.getEnd()));
        holder.nameView.setText(shipment.getName());
        holder.listByView.setText(shipment.getListBy());
        holder.createdView.setText(created);
        // Rebound on every bind for the same reason as in bindOffer, so the tap reports this row's
        // current shipment.
        holder.callContactView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (listener != null) {
                    listener.onShipmentClick(shipment);
                }
            }
        });
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The holder's class, chosen in onCreateViewHolder from getItemViewType, decides how the
        // item is cast. Anything that is neither a shipment nor an offer is treated as a header
        // and shown through toString.
        if (holder instanceof ShipmentViewHolder) {
            bindShipment((ShipmentViewHolder) holder, (YczsShipment) item);
        } else if (holder instanceof OfferViewHolder) {
            bindOffer((OfferViewHolder) holder, (OfferDetail) item);
        } else {
            SeparatorViewHolder viewHolder = (SeparatorViewHolder) holder;
            viewHolder.textSeparatorView.setText(item.toString());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The check tests YczsShipment first, then OfferDetail; any other entry is a separator,
        // and rebuildItems adds those only as Strings.
        Object item = items.get(position);
        if (item instanceof YczsShipment) {
            return VIEW_TYPE_SHIPMENT;
        } else if (item instanceof OfferDetail) {
            return VIEW_TYPE_OFFER;
        } else {
            return VIEW_TYPE_SEPARATOR;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate, and clearAll is needed to start
     * over.
     */
    public void addMyOffers(List<OfferDetail> offers) {
        myOffers.addAll(offers);
        rebuildItems();
    }

    public void addOtherOffers(List<OfferDetail> offers) {
        otherOffers.addAll(offers);
        rebuildItems();
    }

    /**
     * Afterwards items holds every shipment added so far and nothing else. Offers and headers drop
     * out of view, while myOffers and otherOffers keep their contents for the next rebuild.
     */
    public void addShipments(List<YczsShipment> shipments) {
        this.shipments.addAll(shipments);
        items.clear();
        items.addAll(this.shipments);
        notifyDataSetChanged();
    }

    /**
     * Empties the shown list and all three source lists, so the next add starts from nothing.
     */
    public void clearAll() {
        items.clear();
        myOffers.clear();
        otherOffers.clear();
        shipments.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the nine views of one offer row; ButterKnife binds them in the constructor, before
     * bindOffer fills them.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.offer_start_city)
        protected TextView startCityView;

        @BindView(R.id.offer_end_city)
        protected TextView endCityView;

        @BindView(R.id.offer_status)
        protected TextView statusView;

        @BindView(R.id.offer_company)
        protected TextView companyView;

        @BindView(R.id.offer_certificate)
        protected View certificateView;

        @BindView(R.id.offer_price)
        protected TextView priceView;

        @BindView(R.id.offer_expire)
        protected TextView expireView;

        @BindView(R.id.offer_publish_time)
        protected TextView publishTimeView;

        @BindView(R.id.call_contact)
        protected View callContactView;

        public OfferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the header text view of a separator row, filled from the item's toString in
     * onBindViewHolder.
     */
    public class SeparatorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textSeparator)
        protected TextView textSeparatorView;

        public SeparatorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the six views of one shipment row; ButterKnife binds them in the constructor, before
     * bindShipment fills them.
     */
    public class ShipmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shipment_start)
        protected TextView startView;

        @BindView(R.id.shipment_end)
        protected TextView endView;

        @BindView(R.id.shipment_name)
        protected TextView nameView;

        @BindView(R.id.shipment_list_by)
        protected TextView listByView;

        @BindView(R.id.shipment_created)
        protected TextView createdView;

        @BindView(R.id.call_contact)
        protected View callContactView;

        public ShipmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
