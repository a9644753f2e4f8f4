/*
 * Lists city-to-city rates in a RecyclerView; each row shows the two city names from the injected
 * city map and the rate through the injected number format. Taps on the row body or its edit
 * button ask the CityRateListener to update that rate, and the delete button passes the rate to
 * selectCityRate. setRates replaces the whole list at once.
 */
package com.alnotix.android.ycb.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.model.CityRate;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class CityRateAdapter extends RecyclerView.Adapter<CityRateAdapter.holder> {
    @Inject protected NumberFormat numberFormat;
    @Inject @Named("cities") protected Map<Integer, String> cityNames;

    private List<CityRate> rates;
    private CityRateListener listener;

    public CityRateAdapter(CityRateListener listener) {
        this.rates = new ArrayList<>();
        this.listener = listener;
        // Must run in the constructor so the city map and formatter are set before the first bind.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void onBindViewHolder(holder holder, int position) {
        final CityRate cityRate = rates.get(position);
        holder.startCityView.setText(cityNames.get(cityRate.getStartCity()));
        holder.endCityView.setText(cityNames.get(cityRate.getEndCity()));
        holder.priceView.setText(numberFormat.format(cityRate.getRate()));

        // Listeners are set again on each bind so a reused row reports the rate it now shows. With
        // a null listener, taps do nothing.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.updateCityRate(cityRate);
                }
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.updateCityRate(cityRate);
                }
            }
        });

        // Delete removes nothing here; it hands the rate to the listener's selectCityRate.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.selectCityRate(cityRate);
                }
            }
        });
    }

    @Override
    public holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_rate_list_item, parent, false);
        return new holder(view);
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not show until setRates is called again. Passing an empty list clears all rows.
     */
    public void setRates(List<CityRate> rates) {
        this.rates.clear();
        this.rates.addAll(rates);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero when there is no list.
        return rates!=null ? rates.size() : 0;
    }

    public class holder extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        protected View contentView;

        @BindView(R.id.start_city)
        protected TextView startCityView;

        @BindView(R.id.end_city)
        protected TextView endCityView;

        @BindView(R.id.price)
        protected TextView priceView;

        @BindView(R.id.edit)
        protected Button editButton;

        @BindView(R.id.delete)
        protected Button deleteButton;

        public holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
