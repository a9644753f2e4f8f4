/*
 * Builds the rows of a bid list. setBids flattens each BidDetail into a map of display values held
 * in bidItems, and a SimpleAdapter bound to that same list inflates each row and fills its text
 * fields and rating. getView then sets what SimpleAdapter cannot: insurance, transport, start-city
 * and expanded-detail visibility, status color, and click handlers. Count, items, ids and
 * filtering are delegated to the SimpleAdapter. Row actions go to the OrderActionHandler given at
 * construction, keyed by bid id or company id. The injected fields are filled at the end of the
 * constructor, before setBids can use them.
 */
package com.alnotix.android.ycb.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.model.BidDetail;
import com.alnotix.android.ycb.model.BidStatus;
import com.alnotix.android.ycb.model.CompanyStatus;
import com.alnotix.android.ycb.model.InsuranceType;
import com.alnotix.android.ycb.model.TransportType;
import com.alnotix.android.ycb.model.TruckType;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 显示竞价列表
 */
public class BidAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * Row data shared by reference with listAdapter, so setBids refreshes it in place with clear
     * and add and never replaces the list object.
     */
    private List<Map<String, Object>> bidItems =new ArrayList<>();
    /**
     * Does the standard row inflating and text binding; this class wraps it and finishes each row
     * in getView.
     */
    private SimpleAdapter listAdapter;
    private OrderActionHandler actionListener;

    /**
     * Position of the row whose detail panel is open, or null when none; getView reads it on every
     * bind so that a recycled row view shows the right state.
     */
    private Integer expandedPosition;
    /**
     * Views of the row opened last, so that opening another row can collapse this one directly
     * without a full refresh.
     */
    private View expandedLayout;
    private View expandedDetail;
    /**
     * Set to true in setBids when any loaded bid is MATCHED or COMPLETED; while true, getView
     * keeps the accept and reject buttons hidden on NEW bids.
     */
    private boolean hasAcceptedBid;
    /**
     * Label for full insurance, built in setBids from the maximum insurance amount; getView shows
     * it for every insurance type except BASIC and STANDALONE_BASIC.
     */
    private String insuranceLabel;

    @Inject
    protected Map<BidStatus, String> bidStatus;
    @Inject
    protected NumberFormat currencyFormat;
    @Inject
    protected AddressFormatter shipmentService;
    @Inject
    protected AccountService accountService;

    public BidAdapter(Context context, OrderActionHandler actionListener) {
        this.context = context;
        this.actionListener = actionListener;
        // Each key in from is bound to the view id at the same index in to, so both arrays must
        // keep the same order and length.
        String[] from = new String[]{"price", "statusName", "company", "rating", "companyReviews",
                "bidTime", "expireTime", "pickupDate", "deliveryDate"};
        int[] to = new int[]{R.id.bid_price, R.id.bid_status, R.id.bid_company, R.id.bid_rating,
                R.id.company_reviews, R.id.bid_time,
                R.id.bid_expire_time, R.id.bid_pickup_date, R.id.bid_delivery_date};

        listAdapter = new SimpleAdapter(context, bidItems, R.layout.shipment_bid_list_item,
                from, to);
        // Handles only the rating bar, setting its stars from the Float stored under rating;
        // returning false for any other view lets SimpleAdapter bind it as text.
        listAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view.getId() == R.id.bid_rating) {
                    RatingBar ratingBar = (RatingBar) view;
                    ratingBar.setRating((Float) data);
                    return true;
                }
                return false;
            }
        });

        // Fills the @Inject fields; setBids and getView rely on them being set.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    /**
     * Rebuilds all rows from data. A null list returns at once and keeps the current rows;
     * otherwise the old rows are cleared first. The city and county give the shipment's origin,
     * which each bid's start place is compared against.
     */
    public void setBids(List<BidDetail> data, int maxInsurance,
                        Integer cityOfShipment, Integer countyOfShipment) {
        if (data == null) {
            return;
        }

        bidItems.clear();
        for (BidDetail item : data) {
            if (BidStatus.MATCHED.equals(item.getStatus()) || BidStatus.COMPLETED.equals(item.getStatus())) {
                hasAcceptedBid = true;
            }
            // A value of zero or less shows the placeholder text instead of a formatted price; the
            // raw value is still stored under value for the button check in getView.
            String price = item.getValue() > 0 ? currencyFormat.format(item.getValue()) : "报价仅车主可见";
            Map<String, Object> item1 = new HashMap<String, Object>();
            item1.put("id", item.getId());
            item1.put("value", item.getValue());
            item1.put("price", price);
            item1.put("status", item.getStatus());
            item1.put("statusName", bidStatus.get(item.getStatus()));
            item1.put("bidTime", AppUtils.MONTH_DAY_FORMAT.format(item.getCreateDate()));
            // Without an expiry date the key stays absent, and SimpleAdapter then binds empty text
            // for that field.
            if (item.getExpireDate() != null) {
                item1.put("expireTime", AppUtils.MONTH_DAY_FORMAT.format(item.getExpireDate()));
            }
            item1.put("pickupDate", AppUtils.describeDateType(item.getPickupDateType(), item.getPickupDate1(),
                    item.getPickupDate2(), item.getPickupDays()));
            item1.put("deliveryDate", AppUtils.describeDateType(item.getDeliveryDateType(), item.getDeliveryDate1(),
                    item.getDeliveryDate2(), item.getDeliveryDays()));
            item1.put("company", item.getCompanyName());
            item1.put("rating", item.getCompanyScore());
            item1.put("companyReviews", item.getCompanyReviews());
            item1.put("insurance", item.getInsuranceType());
            item1.put("companyStatus", item.getCompanyStatus());
            item1.put("companyId", item.getCompanyId());
            item1.put("bidDescription", item.getDescription());
            item1.put("transportType", item.getTransportType());
            item1.put("truckType", item.getTruckType());

            // A start place is kept only when the bid gives a city or county that differs from the
            // shipment's. For example, shipment city 10 and county 6 with bid city 10 and county 5
            // stores the formatted region. A bid with the same city and a null county stores
            // nothing, and getView hides that group.
            if ((item.getStartCity() != null && !item.getStartCity().equals(cityOfShipment))
                    || (item.getStartCounty() != null && !item.getStartCounty()
                    .equals(countyOfShipment))) {
                String loc = shipmentService.formatRegion(item.getStartCity(), item.getStartCounty());
                item1.put("startCity", loc);
            }
            bidItems.add(item1);
        }
        // For example, maxInsurance 0 becomes 10, giving the label 10万全额运输险.
        if (maxInsurance <= 0) {
            maxInsurance = 10;
        }
        insuranceLabel = maxInsurance + "万全额运输险";

        // Both adapters are notified: the SimpleAdapter for its own state, and this one for the
        // ListView that observes it.
        listAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * Count, items, ids and filter all come from listAdapter, which reads the bidItems list.
     */
    @Override
    public int getCount() {
        return listAdapter.getCount();
    }

    @Override
    public Filter getFilter() {
        return listAdapter.getFilter();
    }

    @Override
    public Object getItem(int position) {
        return listAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return listAdapter.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // SimpleAdapter first inflates or reuses the row and binds the mapped text fields and
        // rating; the code below then sets the parts it cannot handle.
        View view = listAdapter.getView(position, convertView, parent);
        if (bidItems.size() == 0) {
            return view;
        }
        final Map<String, Object> item = bidItems.get(position);

        View btnAccept = view.findViewById(R.id.bid_accept);
        View btnReject = view.findViewById(R.id.bid_reject);
        View layoutDetail = view.findViewById(R.id.show_detail_layout);
        View detail = view.findViewById(R.id.bid_detail);
        LinearLayout insuranceLL = view.findViewById(R.id.bid_insurance);
        TextView txtStandAloneInsurance = view.findViewById(R.id.bid_insurance_standalone);
        TextView txtInsurance = view.findViewById(R.id.bid_insurance_text);
        TextView txtCompany = view.findViewById(R.id.bid_company);
        ImageView imgCertificate = view.findViewById(R.id.bid_certificate);
        View status = view.findViewById(R.id.bid_status);
        View bidDescGroup = view.findViewById(R.id.bid_description_group);
        TextView txtBidDescription = view.findViewById(R.id.bid_description);
        View noInsurance = view.findViewById(R.id.bid_noinsure);
        TextView bidTransportType = view.findViewById(R.id.bid_transport_type);
        TextView bidTruckType = view.findViewById(R.id.bid_truck_type);
        View truckTypeLayout = view.findViewById(R.id.bid_truck_type_group);

        View startCityLayout = view.findViewById(R.id.bid_start_city_group);
        TextView startCity = view.findViewById(R.id.bid_start_city);
        View btnChat = view.findViewById(R.id.bid_chat);

        String startCityValue = (String) item.get("startCity");
        if (TextUtils.isEmpty(startCityValue)) {
            startCityLayout.setVisibility(View.GONE);
        } else {
            startCity.setText(startCityValue);
            startCityLayout.setVisibility(View.VISIBLE);
        }

        // Expansion is restored from expandedPosition on every bind because row views are recycled
        // between positions.
        if (expandedPosition != null && expandedPosition == position) {
            layoutDetail.setVisibility(View.GONE);
            detail.setVisibility(View.VISIBLE);
        } else {
            layoutDetail.setVisibility(View.VISIBLE);
            detail.setVisibility(View.GONE);
        }

        // A missing or NODEFINED type shows the no-insurance view. Otherwise BASIC and FULL hide
        // the standalone marker and other types show it. BASIC and STANDALONE_BASIC show the
        // minimum amount from accountService, and the rest use insuranceLabel. For example,
        // STANDALONE_BASIC with a minimum of 5 shows the marker and 5万运输险.
        InsuranceType insurance = (InsuranceType) item.get("insurance");
        if (insurance == null || insurance.equals(InsuranceType.NODEFINED)) {
            noInsurance.setVisibility(View.VISIBLE);
            insuranceLL.setVisibility(View.GONE);
        } else {
            noInsurance.setVisibility(View.GONE);
            insuranceLL.setVisibility(View.VISIBLE);
            if (insurance.equals(InsuranceType.BASIC) || insurance.equals(InsuranceType.FULL)) {
                txtStandAloneInsurance.setVisibility(View.GONE);
            } else {
                txtStandAloneInsurance.setVisibility(View.VISIBLE);
            }
            if (insurance.equals(InsuranceType.BASIC) || insurance.equals(InsuranceType.STANDALONE_BASIC)) {
                txtInsurance.setText(accountService.getMinInsurance() + "万运输险");
            } else {
                txtInsurance.setText(insuranceLabel);
            }
        }

        // The certificate icon appears only for VERIFIED companies; a null status hides it.
        CompanyStatus companyStatus = (CompanyStatus) item.get("companyStatus");
        imgCertificate
                .setVisibility(CompanyStatus.VERIFIED.equals(companyStatus) ? View.VISIBLE : View.GONE);

        String bidDesc = (String) item.get("bidDescription");
        if (StringUtils.isEmpty(bidDesc)) {
            bidDescGroup.setVisibility(View.GONE);
        } else {
            txtBidDescription.setText(bidDesc);
            bidDescGroup.setVisibility(View.VISIBLE);
        }

        // A missing transport type is shown as TRUCKING, and the truck type row appears only for
        // trucking bids that name a truck type.
        TransportType bidTransType = (TransportType) item.get("transportType");
        TruckType bidTrkType = (TruckType) item.get("truckType");
        if (bidTransType == null) {
            bidTransType = TransportType.TRUCKING;
        }
        bidTransportType.setText(bidTransType.toString());
        if (bidTrkType != null && TransportType.TRUCKING.equals(bidTransType)) {
            bidTruckType.setText(bidTrkType.toString());
            truckTypeLayout.setVisibility(View.VISIBLE);
        } else {
            truckTypeLayout.setVisibility(View.GONE);
        }

        // Each listener captures this row's map at bind time; accept and reject send the bid id to
        // the handler's confirm and cancel methods.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    actionListener.confirm((Long) item.get("id"));
                }
            }
        });
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    actionListener.cancel((Long) item.get("id"));
                }
            }
        });

        // Tapping the company name passes the company id, not the bid id, to the handler's reject
        // method.
        txtCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    actionListener.reject((Long) item.get("companyId"));
                }
            }
        });
        // Tapping the certificate icon passes the company id and company name to updateNote.
        imgCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    actionListener.updateNote((Long) item.get("companyId"),
                            (String) item.get("company"));
                }
            }
        });
        // The chat button passes the company id to the handler's accept method.
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    actionListener.accept((Long) item.get("companyId"));
                }
            }
        });

        final View layoutDetail2 = layoutDetail;
        final View detailF = detail;

        // Opening a row shows its detail and hides its summary link. If a different row was opened
        // before, it restores that row's summary and hides its detail. This row is then recorded
        // as the expanded one. Tapping anywhere on the row runs the same steps.
        layoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutDetail2.setVisibility(View.GONE);
                detailF.setVisibility(View.VISIBLE);
                if (expandedLayout != null && expandedLayout != layoutDetail2) {
                    expandedLayout.setVisibility(View.VISIBLE);
                }
                if (expandedDetail != null && expandedDetail != detailF) {
                    expandedDetail.setVisibility(View.GONE);
                }
                expandedLayout = layoutDetail2;
                expandedDetail = detailF;
                expandedPosition = position;
            }
        });
        final View layoutDetail1 = layoutDetail2;
        final View detailV = detailF;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutDetail1.setVisibility(View.GONE);
                detailV.setVisibility(View.VISIBLE);
                if (expandedLayout != null && expandedLayout != layoutDetail1) {
                    expandedLayout.setVisibility(View.VISIBLE);
                }
                if (expandedDetail != null && expandedDetail != detailV) {
                    expandedDetail.setVisibility(View.GONE);
                }
                expandedLayout = layoutDetail1;
                expandedDetail = detailV;
                expandedPosition = position;
            }
        });

        // Accept and reject stay hidden unless the bid is NEW, no loaded bid is MATCHED or
        // COMPLETED, and its value is above zero; for example, a NEW bid with value 0 shows no
        // buttons.
        BidStatus bidStatus = (BidStatus) item.get("status");
        Float bidValue = (Float) item.get("value");
        int statusVisibility = View.GONE;
        // The info color is set on every bind because a recycled view may still carry the warning
        // or success color from another row; CANCELED and MATCHED then override it, and other
        // statuses keep it.
        status.setBackgroundColor(context.getResources().getColor(R.color.b_info));
        switch (bidStatus) {
            case NEW:
                if (!hasAcceptedBid && bidValue != null && bidValue > 0) {
                    statusVisibility = View.VISIBLE;
                }
                break;
            case CANCELED:
                status.setBackgroundColor(context.getResources().getColor(R.color.b_warning));
                break;
            case MATCHED:
                status.setBackgroundColor(context.getResources().getColor(R.color.b_success));
                break;
        }
        btnAccept.setVisibility(statusVisibility);
        btnReject.setVisibility(statusVisibility);
        return view;
    }
}
