/*
 * Lists rate offers in a RecyclerView. setRates replaces the adapter's own copy of the list and
 * rebinds everything, and onCreateViewHolder inflates rate_list_item into a ButterKnife-bound
 * holder. onBindViewHolder fills each row from a RateDetail and sends row clicks to the
 * RateListener given at construction.
 */
package com.alnotix.android.ycb.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.model.CompanyStatus;
import com.alnotix.android.ycb.model.RateDetail;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class RateAdapter extends RecyclerView.Adapter<RateAdapter.holder> {

    @Inject
    protected NumberFormat numberFormat;

    private List<RateDetail> rates = new ArrayList<>();

    private RateListener listener;

    private NumberFormat rateFormat = NumberFormat.getNumberInstance(Locale.CHINA);

    public RateAdapter(RateListener rateListener) {
        this.listener = rateListener;
        // With no fraction digits the price is rounded to a whole number, e.g. 1200 + 300.6 shows
        // as 1,501.
        this.rateFormat.setMaximumFractionDigits(0);
        // Field injection runs inside the constructor, so injected fields are set before any row
        // is bound.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    public void setRates(List<RateDetail> rates) {
        // Items are copied into this adapter's list, so later edits to the caller's list show only
        // after the next setRates; a null argument makes addAll throw a NullPointerException.
        this.rates.clear();
        this.rates.addAll(rates);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(holder holder, int position) {
        final RateDetail rate = rates.get(position);
        holder.nameView.setText(rate.getCompanyName());
        // Any status other than VERIFIED, null included, hides the certificate badge.
        holder.certificateView.setVisibility(CompanyStatus.VERIFIED.equals(rate.getCompanyStatus()) ? View.VISIBLE : View.GONE);
        holder.scoreRatingBar.setRating(rate.getCompanyScore());
        holder.reviewsView.setText(rate.getCompanyReviews().toString());
        holder.rateValueView.setText(rateFormat.format(rate.getValue().floatValue() + rate.getDeposit().floatValue()));
        // The offer tag shows only for types above 2. Type 4 sets its own text here; other types
        // get back the text the layout gave the tag.
        holder.rateOfferView.setVisibility(rate.getType() > 2 ? View.VISIBLE : View.GONE);
        if (rate.getType() == 4) {
            holder.rateOfferView.setText("铁路");
        } else {
            holder.rateOfferView.setText(holder.defaultOfferText);
        }
        // Set on every bind so a recycled row reports the RateDetail it now shows rather than an
        // earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRateClick(rate);
            }
        });
    }

    @Override
    public holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rate_list_item, parent, false);
        return new holder(root);
    }

    @Override
    public int getItemCount() {
        return rates != null ? rates.size() : 0;
    }

    public class holder extends RecyclerView.ViewHolder {
        @BindView(R.id.company_name)
        protected TextView nameView;
        @BindView(R.id.company_certificate)
        protected ImageView certificateView;
        @BindView(R.id.company_score)
        protected RatingBar scoreRatingBar;
        @BindView(R.id.company_reviews)
        protected TextView reviewsView;
        @BindView(R.id.rate_value)
        protected TextView rateValueView;
        @BindView(R.id.rate_offer)
        protected TextView rateOfferView;

        private CharSequence defaultOfferText;

        public holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Read before any bind can change the tag, so this holds the layout's own text, which
            // rows not of type 4 get back.
            defaultOfferText = rateOfferView.getText();
        }
    }

}
