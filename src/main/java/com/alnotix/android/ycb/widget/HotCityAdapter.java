package com.alnotix.android.ycb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.util.StringUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Shows the fixed hot city list from resources as checkboxes and keeps track of which city ids are
 * checked.
 */
public class HotCityAdapter extends RecyclerView.Adapter<HotCityAdapter.ViewHolder> {

    private int[] hotCityIds;

    /**
     * Holds city ids, not positions, so selection stays right when rows are rebound.
     */
    private HashSet<Integer> selectedCities = new HashSet<>();

    private CitySelectionListener listener;

    @Inject
    @Named("cities")
    protected Map<Integer, String> cities;

    // Provide a suitable constructor (depends on the kind of dataset)
    public HotCityAdapter(Context context, CitySelectionListener listener) {
        this.listener = listener;

        // Must run before binding, since onBindViewHolder looks up names in cities.
        YcbApplication.getInstance().getAppComponent().inject(this);

        hotCityIds = context.getResources().getIntArray(R.array.hot_city);
    }

    public void clearSelection() {
        selectedCities.clear();
        notifyDataSetChanged();
        // Reports the empty selection so the listener sees the same "" as after unchecking all.
        listener.onCitiesChanged("");
    }

    /**
     * Returns the live set, so callers that change it bypass the listener.
     */
    public Set<Integer> getSelectedCities() {
        return selectedCities;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        CheckBox view = (CheckBox) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.draw_list_item, parent, false);

        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each position maps to a city id from the resource array; the label comes from the cities
        // map, and an id missing from it shows no label.
        final int cityId = hotCityIds[position];

        holder.checkBox.setText(cities.get(cityId));
        // detach the listener of a recycled view so setChecked does not report another city
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedCities.contains(cityId));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedCities.add(cityId);
                } else {
                    selectedCities.remove(cityId);
                }
                // Sends the whole current selection each time, such as "3,7" after checking ids 3
                // and 7, in HashSet order.
                listener.onCitiesChanged(StringUtils.join(",", selectedCities));
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return hotCityIds.length;
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public ViewHolder(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }
}
