/*
 * Lists bid details in a RecyclerView, one row per bid. Each row shows the shipment name,
 * formatted price, relative creation time, start and end city names and a colored status label.
 * Label text, city names and the price format are injected in the constructor. A row shows the
 * cancel action only for NEW bids and the complete action only for MATCHED bids, and taps pass the
 * bid ID to the CompanyListener. clearBids, addBids and removeBid change the list and then redraw
 * every row.
 */
package com.alnotix.android.ycb.widget;

import android.content.Context;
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
import com.alnotix.android.ycb.model.BidDetail;
import com.alnotix.android.ycb.model.BidStatus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class CarrierBidAdapter extends RecyclerView.Adapter<CarrierBidAdapter.BidViewHolder> {

    @Inject
    protected Map<BidStatus, String> statusLabels;

    @Inject
    @Named("cities")
    protected Map<Integer, String> cityNames;

    @Inject
    protected NumberFormat priceFormat;

    /**
     * Never null. It starts empty, so getItemCount is 0 before any bids are added.
     */
    private List<BidDetail> bids = new ArrayList<BidDetail>();
    private Context context;
    private CompanyListener actionListener;

    public CarrierBidAdapter(Context context, CompanyListener listener) {
        this.context = context;
        this.actionListener = listener;
        // Injection runs in the constructor, so the two maps and the price format are set before
        // any row is bound.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    public void clearBids() {
        // Locks on the list object itself, as removeBid does.
        synchronized (bids) {
            bids.clear();
            notifyDataSetChanged();
        }
    }

    public void addBids(List<BidDetail> list) {
        bids.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BidViewHolder holder, int position) {
        final BidDetail bid = bids.get(position);
        // A null entry returns early, so a recycled holder keeps whatever it showed for its
        // previous bid.
        if (bid == null) {
            return;
        }

        // Defaults to an empty string when there is no creation date, so a recycled row never
        // keeps an old time.
        String time = "";
        if (bid.getCreateDate() != null) {
            // The text is relative to the current moment, for example some minutes ago. It is only
            // recomputed when the row is rebound.
            CharSequence str = DateUtils.getRelativeTimeSpanString(bid.getCreateDate().getTime());
            time = str.toString();
        }

        holder.nameView.setText(bid.getShipmentName());
        holder.bidValueView.setText(priceFormat.format(bid.getValue()));
        holder.bidedTimeView.setText(time);
        holder.startCityView.setText(cityNames.get(bid.getStartCity()));
        holder.endCityView.setText(cityNames.get(bid.getEndCity()));

        holder.bidStatusView.setText(statusLabels.get(bid.getStatus()));
        // The info color is set first, so statuses not listed in the switch, NEW for example, keep
        // it. The switch then overrides it with the success, warning or danger color.
        holder.bidStatusView.setBackgroundColor(context.getResources().getColor(R.color.b_info));

        // The status must be non-null here, because switching on a null enum throws
        // NullPointerException.
        switch (bid.getStatus()) {
            case MATCHED:
            case COMPLETED:
                holder.bidStatusView.setBackgroundColor(context.getResources().getColor(R.color.b_success));
                break;
            case CANCELED:
            case EXPIRED:
                holder.bidStatusView.setBackgroundColor(context.getResources().getColor(R.color.b_warning));
                break;
            case DECLINED_DATES_NOT_COMPATIBLE:
            case DECLINED_ACCEPTED_ANOTHER:
            case DECLINED_ACCOUNT_SUSPENDED:
            case DECLINED_INSUFFICIENT_FEEDBACK:
            case DECLINED_PRICE_TOO_HIGH:
            case DECLINED_OTHER:
                holder.bidStatusView.setBackgroundColor(context.getResources().getColor(R.color.b_danger));
                break;
            default:
                break;
        }

        // Visibility is set in both branches because holders are recycled and may still carry the
        // previous bid's state.
        if (BidStatus.NEW.equals(bid.getStatus())) {
            holder.cancelBidView.setVisibility(View.VISIBLE);
        } else {
            holder.cancelBidView.setVisibility(View.GONE);
        }

        if (BidStatus.MATCHED.equals(bid.getStatus())) {
            holder.completeBidView.setVisibility(View.VISIBLE);
        } else {
            holder.completeBidView.setVisibility(View.GONE);
        }

        // The listeners are replaced on every bind so a recycled row acts on its current bid.
        // Cancel calls onCompanyReviewsClick and complete calls onCompanyClick, each with the
        // bid's ID.
        holder.cancelBidView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onCompanyReviewsClick(bid.getId());
            }
        });

        holder.completeBidView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onCompanyClick(bid.getId());
            }
        });
    }

    @Override
    public BidViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.carrier_bid_list_item, viewGroup, false);
        return new BidViewHolder(itemView);
    }

    /**
     * Removes the first bid whose ID equals id. id must be non-null, since equals is called on it.
     */
    public void removeBid(Long id) {
        synchronized (bids) {
            BidDetail found = null;
            for (BidDetail item : bids) {
                if (id.equals(item.getId())) {
                    found = item;
                    break;
                }
            }

            bids.remove(found);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return bids.size();
    }

    public class BidViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shipment_name)
        protected TextView nameView;
        @BindView(R.id.shipment_bid_status)
        protected TextView bidStatusView;
        @BindView(R.id.shipment_bid_value)
        protected TextView bidValueView;
        @BindView(R.id.shipment_start_city)
        protected TextView startCityView;
        @BindView(R.id.shipment_end_city)
        protected TextView endCityView;
        @BindView(R.id.shipment_bided_time)
        protected TextView bidedTimeView;
        @BindView(R.id.action_bid_cancel)
        protected TextView cancelBidView;
        @BindView(R.id.action_bid_complete)
        protected TextView completeBidView;

        public BidViewHolder(View view) {
            super(view);
            // Fills the BindView fields through the generated
            // CarrierBidAdapter$BidViewHolder_ViewBinding, which throws if a view is missing.
            ButterKnife.bind(this, view);
        }
    }
}
