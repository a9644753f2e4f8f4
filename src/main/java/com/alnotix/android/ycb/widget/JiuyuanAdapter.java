/*
 * Shows a list of Jiuyuan orders as RecyclerView rows and reports row taps to a JiuyuanCallback.
 * The constructor injects the status label map, so it must run after the application component
 * exists. Callers add pages with addItems and empty the list with clearItems, and each call
 * refreshes the whole list. onBindViewHolder fills a recycled holder from the order at its
 * position.
 */
package com.alnotix.android.ycb.widget;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.model.Jiuyuan;
import com.alnotix.android.ycb.model.JiuyuanStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class JiuyuanAdapter extends RecyclerView.Adapter<JiuyuanAdapter.JiuyuanViewHolder> {

    /**
     * Maps each status to its display text; a status missing from the map gives null, which shows
     * as empty text.
     */
    @Inject
    protected Map<JiuyuanStatus, String> statusLabels;

    private List<Jiuyuan> orders = new ArrayList<>();
    private JiuyuanCallback listener;

    /**
     * The listener is not checked for null, yet every row tap calls it.
     */
    public JiuyuanAdapter(JiuyuanCallback listener) {
        this.listener = listener;
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    /**
     * Locks on the list while clearing it and refreshing the view.
     */
    public void clearItems() {
        synchronized (orders) {
            orders.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing rows rather than replacing them.
     */
    public void addItems(List<Jiuyuan> jiuyuans) {
        orders.addAll(jiuyuans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(JiuyuanViewHolder holder, int position) {
        final Jiuyuan jiuyuan = orders.get(position);

        if (jiuyuan == null) {
            return;
        }
        // Recycled holders may carry state from an earlier row, so these views are hidden again on
        // every bind.
        holder.orderContactLabel.setVisibility(View.GONE);
        holder.orderContactView.setVisibility(View.GONE);
        holder.acceptOrderView.setVisibility(View.GONE);

        String statusText = statusLabels.get(jiuyuan.getStatus());
        holder.orderStatusView.setText(statusText);
        holder.orderTypeView.setText(jiuyuan.getType().getName());

        // Price is truncated to whole yuan, so 199.9 shows as 199元. With no price the row shows
        // empty text.
        if (jiuyuan.getTargetPrice() != null) {
            holder.orderPriceView.setText(jiuyuan.getTargetPrice().intValue() + "元");
        } else {
            holder.orderPriceView.setText(null);
        }

        // Only Boolean.TRUE shows the invoice mark; false or null hides it.
        holder.orderFapiaoView.setVisibility(Boolean.TRUE.equals(jiuyuan.getFapiao()) ? View.VISIBLE : View.GONE);
        holder.orderStartAddrView.setText(jiuyuan.getStartAddress());
        holder.orderEndAddrView.setText(jiuyuan.getEndAddress());
        holder.orderSeriesView.setText(jiuyuan.getName());
        // getContact and getCreateDate must not be null, or binding throws; the contact view is
        // filled even though it was hidden above.
        holder.orderContactView.setText(jiuyuan.getContact().getName());
        String relativeTime = DateUtils.getRelativeTimeSpanString(jiuyuan.getCreateDate().getTime()).toString();
        holder.orderTimeView.setText(relativeTime);
        // Each bind sets a new listener that captures this row's order, so a reused holder reports
        // its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onJiuyuan(jiuyuan);
            }
        });
    }

    @Override
    public JiuyuanAdapter.JiuyuanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jiuyuan_item, parent, false);
        return new JiuyuanViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * The twelve views are bound by the generated JiuyuanAdapter$JiuyuanViewHolder_ViewBinding
     * when the holder is built.
     */
    public class JiuyuanViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_status)
        protected TextView orderStatusView;
        @BindView(R.id.order_type_icon)
        protected ImageView orderTypeIconView;
        @BindView(R.id.order_type)
        protected TextView orderTypeView;
        @BindView(R.id.order_value)
        protected TextView orderPriceView;
        @BindView(R.id.order_fapiao)
        protected TextView orderFapiaoView;
        @BindView(R.id.order_start_addr)
        protected TextView orderStartAddrView;
        @BindView(R.id.order_end_addr)
        protected TextView orderEndAddrView;
        @BindView(R.id.order_series)
        protected TextView orderSeriesView;
        @BindView(R.id.order_contact_label)
        protected TextView orderContactLabel;
        @BindView(R.id.order_contact)
        protected TextView orderContactView;
        @BindView(R.id.order_time)
        protected TextView orderTimeView;
        @BindView(R.id.accept_order)
        protected TextView acceptOrderView;

        JiuyuanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
