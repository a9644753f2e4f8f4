/*
 * Feeds a RecyclerView one flat list that mixes three kinds of rows: String section labels,
 * Shipment rows and Jiuyuan order rows, with getItemViewType choosing the row layout from the
 * item's class. setShipments rebuilds the list with the caller's own shipments under a label,
 * appendShipments adds other shipments and folds in the Jiuyuan list given earlier through
 * setJiuyuans, and removeShipment drops one row. Alongside items, the adapter keeps per-shipment
 * ContactInfo, the ordered set of shipment ids and the books keyed by shipment, all read when a
 * row is bound. Row buttons forward taps to the ShipmentActionListener, and taps on a whole
 * shipment row go to the optional interaction listener.
 */
package com.alnotix.android.ycb.widget;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.BookType;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.InsuranceStatus;
import com.alnotix.android.ycb.model.Jiuyuan;
import com.alnotix.android.ycb.model.JiuyuanStatus;
import com.alnotix.android.ycb.model.JiuyuanType;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.ui.ShipmentFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * 货物查询结果适配器
 */
public class ShipmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; the separator
     * type is also the fallback for any item that is neither a Shipment nor a Jiuyuan.
     */
    private static final int VIEW_TYPE_SEPARATOR = 0;
    private static final int VIEW_TYPE_SHIPMENT = 1;
    private static final int VIEW_TYPE_JIUYUAN = 2;
    @Inject
    protected AccountService config;
    @Inject
    protected Map<ShipmentStatus, String> statusTexts;
    /**
     * The Integer is unboxed when it is set as a background, so every status that reaches that
     * call, including the derived PADDING_PAYMENT and BOOK, must have an entry or binding throws
     * NullPointerException.
     */
    @Inject
    protected Map<ShipmentStatus, Integer> statusBackgrounds;
    @Inject
    protected AddressFormatter cityFormatter;
    /**
     * Raw list mixing String section labels, Shipment and Jiuyuan objects in display order; it is
     * never reassigned, so the public mutators can synchronize on it.
     */
    private List items = new ArrayList();
    /**
     * One entry per added shipment id; besides holding the contact and the mine flag, its keys are
     * how addShipments skips an id it has already added.
     */
    private Map<Long, ContactInfo> contactInfos = new HashMap<Long, ContactInfo>();
    /**
     * Insertion-ordered, so the id array handed to the interaction listener follows the order in
     * which shipments were added.
     */
    private Set<Long> shipmentIds = new LinkedHashSet<Long>();
    /**
     * Keyed by Book.getShipment(); when two books share a shipment, the later one in the list
     * passed to setBooks wins.
     */
    private Map<Long, Book> booksByShipment = new HashMap<>();
    private FragmentActivity context;
    private ShipmentFragment.OnShipmentInteractionListener listener;
    private ShipmentActionListener actions;
    /**
     * Consumed by addShipments: each order is removed once it is placed, so the list given to
     * setJiuyuans must support Iterator.remove and ends up holding only the orders not yet shown.
     */
    private List<Jiuyuan> jiuyuans;
    /**
     * Lister of the first shipment passed to setShipments, or null; bindShipment compares each
     * shipment's lister with it.
     */
    private Long listBy;

    public ShipmentAdapter(FragmentActivity context, ShipmentActionListener actions) {
        super();
        this.context = context;
        this.actions = actions;
        // Fills the @Inject fields; until this runs they are null.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    private void addShipments(Collection<Shipment> shipments, boolean mine, Map<Long, Contact> contacts) {
        // Orders are merged only among other people's shipments, and only when a non-empty order
        // list was set.
        boolean useJiuyuans = !mine && jiuyuans != null && jiuyuans.size() > 0;
        for (Shipment shipment : shipments) {
            // An id already seen since the last setShipments is skipped entirely, so appending an
            // overlapping page adds no duplicate row.
            if (!contactInfos.containsKey(shipment.getId())) {
                if (contacts != null && contacts.get(shipment.getId()) != null) {
                    Contact contact = contacts.get(shipment.getId());
                    contactInfos.put(shipment.getId(), new ContactInfo(mine, contact.getName(), contact.getPhone()));
                } else {
                    // Without a contact entry the phone stays null, which makes the call-carrier
                    // action fall back to the service phone.
                    contactInfos.put(shipment.getId(), new ContactInfo(mine, null, null));
                }
                if (useJiuyuans) {
                    // 将创建时间晚于该货物的救援订单插在它前面
                    for (Iterator<Jiuyuan> i = jiuyuans.iterator(); i.hasNext(); ) {
                        Jiuyuan jiuyuan = i.next();
                        // Example with shipments created at 10 and then 5 and orders at 12 and 7:
                        // the shipment at 10 pulls in the order at 12, and the shipment at 5 pulls
                        // in the order at 7, giving order 12, shipment 10, order 7, shipment 5; an
                        // order older than every shipment is never added.
                        if (jiuyuan.getCreateDate().after(shipment.getCreateDate())) {
                            items.add(jiuyuan);
                            i.remove();
                        }
                    }
                }
                items.add(shipment);
                this.shipmentIds.add(shipment.getId());
            }
        }
    }

    private void bindJiuyuan(JiuyuanViewHolder holder, Jiuyuan jiuyuan) {
        // Default label and accent color, kept for any status the switch does not list; a null
        // status or type makes the switch throw NullPointerException.
        String status = "\u65b0\u4e0b\u5355";
        int color = R.color.accent;
        switch (jiuyuan.getStatus()) {
            case NEW:
                // A new order shows its raise count only from two raises up; with zero or one
                // raises it keeps the default label, and every new order gets the dark gray
                // background.
                if (jiuyuan.getIncreases() > 1) {
                    status = "\u52a0\u4ef7" + jiuyuan.getIncreases() + "\u6b21";
                }
                color = R.color.dark_gray;
                break;
            case ACCEPTED:
                status = "\u5df2\u63a5\u53d7";
                break;
            case CANCELED:
                status = "\u5df2\u53d6\u6d88";
                break;
            case COMPLETED:
                status = "\u5df2\u5b8c\u6210";
                break;
        }
        // Fallback icon for any type not listed below, such as SHIP.
        int iconRes = R.drawable.icon_menu_ehy;
        switch (jiuyuan.getType()) {
            case TOW:
                iconRes = R.drawable.icon_menu_tow;
                break;
            case BATTERY:
                iconRes = R.drawable.icon_menu_battery;
                break;
            case TIRE:
                iconRes = R.drawable.icon_menu_tire;
                break;
            case GAS:
                iconRes = R.drawable.icon_menu_gas;
                break;
            case LOCKOUT:
                iconRes = R.drawable.icon_menu_lockout;
                break;
        }
        holder.orderStatusView.setText(status);
        holder.orderStatusView.setBackgroundResource(color);
        holder.orderTypeIconView.setImageResource(iconRes);
        holder.orderTypeView.setText(jiuyuan.getType().getName());
        // With no target price the view is cleared, so a recycled row does not show the previous
        // item's price.
        if (jiuyuan.getTargetPrice() != null) {
            // intValue drops any fraction, so a price of 120.5 is shown as 120 followed by the
            // unit suffix.
            holder.orderPriceView.setText(jiuyuan.getTargetPrice().intValue() + "\u5143");
        } else {
            holder.orderPriceView.setText("");
        }
        // Boolean.TRUE.equals treats a null flag as false, so the label is hidden unless the flag
        // is set.
        holder.orderFapiaoView.setVisibility(Boolean.TRUE.equals(jiuyuan.getFapiao()) ? View.VISIBLE : View.GONE);
        holder.orderStartAddrView.setText(jiuyuan.getStartAddress());
        // Only SHIP and TOW orders show a destination; for other types the end marker and end
        // address are hidden, and their text is left as it was.
        if (JiuyuanType.SHIP.equals(jiuyuan.getType()) || JiuyuanType.TOW.equals(jiuyuan.getType())) {
            holder.orderEndImgView.setVisibility(View.VISIBLE);
            holder.orderEndAddrView.setVisibility(View.VISIBLE);
            holder.orderEndAddrView.setText(jiuyuan.getEndAddress());
        } else {
            holder.orderEndImgView.setVisibility(View.GONE);
            holder.orderEndAddrView.setVisibility(View.GONE);
        }
        holder.orderSeriesView.setText(jiuyuan.getName());
        holder.orderContactView.setText(jiuyuan.getContact().getName());
        String relativeTime = DateUtils.getRelativeTimeSpanString(jiuyuan.getCreateDate().getTime()).toString();
        holder.orderTimeView.setText(relativeTime);
        // The button label depends on whether the order is still NEW, but the click below does the
        // same thing for every status.
        if (JiuyuanStatus.NEW.equals(jiuyuan.getStatus())) {
            holder.acceptOrderView.setText("\u62a2\u5355");
        } else {
            holder.acceptOrderView.setText("{gmd-call}");
        }
        // Reassigned on every bind, so a recycled row never keeps a listener from an earlier item.
        holder.acceptOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.refreshShipments();
            }
        });
    }

    private void bindShipment(final ShipmentViewHolder holder, final Shipment shipment) {
        String relativeTime = "";
        if (shipment.getCreateDate() != null) {
            relativeTime = DateUtils.getRelativeTimeSpanString(shipment.getCreateDate().getTime()).toString();
        }
        // Display status: an explicitly unpaid shipment that is MATCHED or BOOKED shows as
        // PADDING_PAYMENT, and a NEW shipment listed as BOOK shows as BOOK; a null paid flag does
        // not count as unpaid here.
        ShipmentStatus status = shipment.getStatus();
        if (Boolean.FALSE.equals(shipment.getPaid())
                && (ShipmentStatus.MATCHED.equals(shipment.getStatus()) || ShipmentStatus.BOOKED.equals(shipment.getStatus()))) {
            status = ShipmentStatus.PADDING_PAYMENT;
        } else if (BookType.BOOK.equals(shipment.getListType()) && ShipmentStatus.NEW.equals(shipment.getStatus())) {
            status = ShipmentStatus.BOOK;
        }
        holder.shipmentNameView.setText(shipment.getName());
        // The count text is set even when the view is hidden at zero bids.
        holder.shipmentBidsView.setVisibility(shipment.getBidNumber() == 0 ? View.GONE : View.VISIBLE);
        holder.shipmentBidsView.setText(String.valueOf(shipment.getBidNumber()));
        // Rows listed by someone other than listBy hide the status while NEW and get a fixed label
        // while BOOK; with listBy null every row takes this other-lister path.
        if (!shipment.getListBy().equals(listBy) && ShipmentStatus.NEW.equals(status)) {
            holder.shipmentStatusView.setVisibility(View.GONE);
        } else {
            if (!shipment.getListBy().equals(listBy) && ShipmentStatus.BOOK.equals(status)) {
                holder.shipmentStatusView.setText("\u5b9a\u5355");
            } else {
                holder.shipmentStatusView.setText(statusTexts.get(status));
            }
            holder.shipmentStatusView.setBackgroundResource(statusBackgrounds.get(status));
            holder.shipmentStatusView.setVisibility(View.VISIBLE);
        }
        holder.shipmentStartCityView.setText(cityFormatter.startFullName(shipment));
        holder.shipmentEndCityView.setText(cityFormatter.endFullName(shipment));
        holder.shipmentPublishTime.setText(relativeTime);
        // Both are captured by the click listeners at bind time; later changes through setBooks
        // take effect only when the row is bound again, since setBooks does not notify.
        final Book book = booksByShipment.get(shipment.getId());
        final ContactInfo contactInfo = contactInfos.get(shipment.getId());
        // Hidden first because holders are recycled; only the caller's own shipments, those added
        // by setShipments, get the toolbar.
        holder.shipmentToolbar.setVisibility(View.GONE);
        if (contactInfo.mine) {
            holder.shipmentToolbar.setVisibility(View.VISIBLE);
            // 初始化隐藏所有按钮
            holder.ebolView.setVisibility(View.GONE);
            holder.callCarrierView.setVisibility(View.GONE);
            holder.viewOrderView.setVisibility(View.GONE);
            holder.viewInsuranceView.setVisibility(View.GONE);
            holder.completeShipView.setVisibility(View.GONE);
            holder.withdrawRefundView.setVisibility(View.GONE);
            holder.editShipView.setVisibility(View.GONE);
            holder.viewBidView.setVisibility(View.GONE);
            holder.cancelShipView.setVisibility(View.GONE);

            // Unboxed directly, so an own shipment must have a non-null paid flag. For a paid
            // shipment, PICKED_UP shows ebol, view order and complete; REFUND_IN_REVIEW shows
            // call, view order and withdraw; REFUNDED shows only view order, besides insurance.
            if (shipment.getPaid()) { // 已付款的订单显示查看订单等按钮
                if (ShipmentStatus.PICKED_UP.equals(shipment.getStatus())
                        || ShipmentStatus.DELIVERED.equals(shipment.getStatus())
                        || ShipmentStatus.COMPLETED.equals(shipment.getStatus())) {
                    holder.ebolView.setVisibility(View.VISIBLE);
                } else if (!ShipmentStatus.REFUNDED.equals(shipment.getStatus())) {
                    holder.callCarrierView.setVisibility(View.VISIBLE);
                }
                holder.viewOrderView.setVisibility(View.VISIBLE);
                if (ShipmentStatus.REFUND_CARRIER_REVIEW.equals(shipment.getStatus())
                        || ShipmentStatus.REFUND_IN_REVIEW.equals(shipment.getStatus())) {
                    holder.withdrawRefundView.setVisibility(View.VISIBLE);
                } else if (!ShipmentStatus.REFUNDED.equals(shipment.getStatus())) {
                    holder.completeShipView.setVisibility(View.VISIBLE);
                }
            } else { // 未付款显示修改订单，匹配货车，撤销发单
                // This branch tests the display status, so an unpaid MATCHED or BOOKED shipment
                // takes the PADDING_PAYMENT path.
                if (ShipmentStatus.PADDING_PAYMENT.equals(status)) {
                    // The label is set on every bind; the cancel listener tells the two actions
                    // apart by this text's suffix.
                    holder.cancelShipView.setText("{gmd-clear} \u53d6\u6d88\u5b9a\u5355");
                } else {
                    holder.cancelShipView.setText("{gmd-clear} \u64a4\u9500\u53d1\u5355");
                }
                if (ShipmentStatus.PADDING_PAYMENT.equals(status)) {
                    holder.viewOrderView.setVisibility(View.VISIBLE);
                } else {
                    holder.editShipView.setVisibility(View.VISIBLE);
                }
                holder.viewBidView.setVisibility(View.VISIBLE);
                holder.cancelShipView.setVisibility(View.VISIBLE);
            }
            // Always shown for own shipments; the accent color marks an uploaded insurance record,
            // which is also the only case in which tapping it does anything.
            holder.viewInsuranceView.setVisibility(View.VISIBLE);
            if (book != null && InsuranceStatus.UPLOADED.equals(book.getInsuranceStatus())) {
                holder.viewInsuranceView.setTextColor(context.getResources().getColor(R.color.accent));
            } else {
                holder.viewInsuranceView.setTextColor(context.getResources().getColor(R.color.gray));
            }
        }
        // Listeners are set for every row, even where the toolbar is hidden; buttons set to GONE
        // cannot be tapped.
        holder.ebolView.setOnClickListener(view -> onEbolClick(shipment, view));
        holder.callCarrierView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone falls back from the shipment's contact to the configured service
                // phone, then to a fixed number when both are empty.
                String tel = contactInfo.contactPhone;
                if (TextUtils.isEmpty(tel)) {
                    tel = config.getServicePhone();
                    if (TextUtils.isEmpty(tel)) {
                        tel = "4000000000";
                    }
                }
                actions.searchShipments(tel);
            }
        });
        holder.viewOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actions.selectShipment(shipment.getId());
            }
        });
        holder.viewInsuranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (book != null && InsuranceStatus.UPLOADED.equals(book.getInsuranceStatus())) {
                    actions.updateStatus(shipment.getId(), book.getId());
                }
            }
        });
        holder.editShipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks visibility again before acting, so the action runs only while the edit
                // button is shown.
                if (holder.editShipView.getVisibility() == View.VISIBLE) {
                    actions.trackShipment(shipment.getId());
                }
            }
        });
        holder.cancelShipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label ending marks the PADDING_PAYMENT case, which goes to editShipment with
                // the whole shipment; any other label cancels by id.
                if (holder.cancelShipView.getText().toString().endsWith("\u53d6\u6d88\u5b9a\u5355")) {
                    actions.editShipment(shipment);
                } else {
                    actions.cancelShipment(shipment.getId());
                }
            }
        });
        holder.completeShipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actions.confirmShipment(shipment.getId());
            }
        });
        holder.withdrawRefundView.setOnClickListener(view -> onWithdrawClick(shipment, view));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes every shipment id added since the last setShipments together with the
                // tapped one; with no listener set, the tap is ignored.
                if (listener != null) {
                    listener.onSelectShipments(getShipmentIdArray(), shipment.getId());
                }
            }
        });
        holder.viewBidView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actions.deleteShipment(shipment.getId());
            }
        });
    }

    private long[] getShipmentIdArray() {
        // Unboxes the ordered id set into a primitive array in insertion order; an empty set gives
        // an empty array.
        Long[] shipmentArray = shipmentIds.toArray(new Long[0]);
        long[] ids = new long[shipmentArray.length];
        for (int i = 0; i < shipmentArray.length; i++) {
            ids[i] = shipmentArray[i];
        }
        return ids;
    }

    private void onEbolClick(Shipment shipment, View view) {
        actions.shareShipment(shipment.getId());
    }

    private void onWithdrawClick(Shipment shipment, View view) {
        actions.showShipmentDetail(shipment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The holder was created for this position's item class, so the casts below match the
        // item; any other item is treated as a separator label.
        Object item = items.get(pos);
        if (holder instanceof ShipmentViewHolder) {
            bindShipment((ShipmentViewHolder) holder, (Shipment) item);
        } else if (holder instanceof JiuyuanViewHolder) {
            bindJiuyuan((JiuyuanViewHolder) holder, (Jiuyuan) item);
        } else {
            SeparatorViewHolder separatorHolder = (SeparatorViewHolder) holder;
            String name = item.toString();
            // Only the label added by appendShipments gets the top padding, which sets it apart
            // from the own-shipment block above it.
            if ("\u5f85\u6258\u8fd0\u7684\u8f7f\u8f66".equals(name)) {
                separatorHolder.topPaddingView.setVisibility(View.VISIBLE);
            } else {
                separatorHolder.topPaddingView.setVisibility(View.GONE);
            }
            separatorHolder.textSeparatorView.setText(name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_SEPARATOR: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipment_list_separator, parent, false);
                return new SeparatorViewHolder(view);
            }
            case VIEW_TYPE_SHIPMENT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipment_list_item, parent, false);
                return new ShipmentViewHolder(view);
            }
            case VIEW_TYPE_JIUYUAN: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jiuyuan_item, parent, false);
                return new JiuyuanViewHolder(view);
            }
            default:
                // Not reached, since getItemViewType returns only the three types above.
                return null;
        }
    }

    public void setShipments(Collection<Shipment> shipments, Map<Long, Contact> contacts) {
        // Clears rows, contacts, ids and listBy, but not books or the remaining order list; an
        // empty or null collection leaves the list empty with no label.
        synchronized (items) {
            items.clear();
            contactInfos.clear();
            shipmentIds.clear();
            listBy = null;
            if (shipments != null && shipments.size() > 0) {
                // listBy is taken from the first shipment only.
                listBy = shipments.iterator().next().getListBy();
                items.add("\u6211\u53d1\u5e03\u7684\u8f7f\u8f66");
                addShipments(shipments, true, contacts);
            }
            notifyDataSetChanged();
        }
    }

    public void appendShipments(List<Shipment> shipments, boolean hasPublished) {
        synchronized (items) {
            if (shipments != null) {
                // The second label is added only after existing rows and when the caller says own
                // shipments exist; it is added even if the appended list is empty.
                if (hasPublished && items.size() > 0) {
                    items.add("\u5f85\u6258\u8fd0\u7684\u8f7f\u8f66");
                }
                // Appended shipments are not own ones and have no contact map; call setJiuyuans
                // first if orders should be interleaved.
                addShipments(shipments, false, null);
                notifyDataSetChanged();
            }
        }
    }

    public void removeShipment(Long id) {
        synchronized (items) {
            Object removeItem = null;
            for (Object o : items) {
                // Only the first Shipment with this id is removed; a null id throws once any
                // Shipment is compared, and with no match the list stays unchanged but still
                // notifies.
                if (o instanceof Shipment && id.equals(((Shipment) o).getId())) {
                    removeItem = o;
                    break;
                }
            }
            items.remove(removeItem);
            notifyDataSetChanged();
        }
    }

    public void setBooks(List<Book> books) {
        // Replaces the whole map; a null list throws at the loop.
        booksByShipment.clear();
        for (Book book : books) {
            booksByShipment.put(book.getShipment(), book);
        }
    }

    public void setListener(ShipmentFragment.OnShipmentInteractionListener listener) {
        this.listener = listener;
    }

    public void setJiuyuans(List<Jiuyuan> jiuyuans) {
        // Stored as given; addShipments removes entries from this same list as it places them.
        this.jiuyuans = jiuyuans;
    }

    @Override
    public int getItemCount() {
        // Counts labels and orders as well as shipments.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Shipment) {
            return VIEW_TYPE_SHIPMENT;
        } else if (item instanceof Jiuyuan) {
            return VIEW_TYPE_JIUYUAN;
        }
        return VIEW_TYPE_SEPARATOR;
    }

    /**
     * Per-shipment data from addShipments: mine marks shipments added by setShipments, which
     * decides whether the action toolbar shows, and contactPhone feeds the call action.
     */
    private class ContactInfo {

        boolean mine;
        String contactName;
        String contactPhone;

        public ContactInfo() {
            super();
        }

        public ContactInfo(boolean mine, String contactName, String contactPhone) {
            super();
            this.mine = mine;
            this.contactName = contactName;
            this.contactPhone = contactPhone;
        }
    }

    /**
     * 发布中和已发布的货物项视图界面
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
        @BindView(R.id.shipment_toolbar)
        protected LinearLayout shipmentToolbar;
        @BindView(R.id.action_ship_ebol)
        protected TextView ebolView;
        @BindView(R.id.action_ship_call_carrier)
        protected TextView callCarrierView;
        @BindView(R.id.action_ship_view_order)
        protected TextView viewOrderView;
        @BindView(R.id.action_ship_view_insurance)
        protected TextView viewInsuranceView;
        @BindView(R.id.action_ship_view_bid)
        protected TextView viewBidView;
        @BindView(R.id.action_ship_edit)
        protected TextView editShipView;
        @BindView(R.id.action_ship_cancel)
        protected TextView cancelShipView;
        @BindView(R.id.action_ship_complete)
        protected TextView completeShipView;
        @BindView(R.id.action_ship_withdraw)
        protected TextView withdrawRefundView;

        public ShipmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 列表分隔符视图界面
     */
    public class SeparatorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.top_padding)
        protected View topPaddingView;
        @BindView(R.id.textSeparator)
        protected TextView textSeparatorView;

        /**
         * Binding here fails when the holder is created if the separator layout lacks either id.
         */
        public SeparatorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Row for a Jiuyuan order, created for VIEW_TYPE_JIUYUAN and filled by bindJiuyuan.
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
        @BindView(R.id.order_end_img)
        protected View orderEndImgView;
        @BindView(R.id.order_end_addr)
        protected TextView orderEndAddrView;
        @BindView(R.id.order_series)
        protected TextView orderSeriesView;
        @BindView(R.id.order_contact)
        protected TextView orderContactView;
        @BindView(R.id.order_time)
        protected TextView orderTimeView;
        @BindView(R.id.accept_order)
        protected TextView acceptOrderView;

        /**
         * Package-private, unlike the other holders' constructors; ButterKnife.bind fills the
         * fields through the matching _ViewBinding class.
         */
        JiuyuanViewHolder(View viewItem) {
            super(viewItem);
            ButterKnife.bind(this, viewItem);
        }

    }
}
