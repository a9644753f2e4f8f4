/*
 * Shows an editable list of cars, one row per CarItem with its text and a remove button. The list
 * lives in cars; addCar, setCars and the remove button change it and then call refresh, which
 * notifies the ListView and resizes it to fit all rows. getCars hands out the live list, so
 * changes made through it appear only after another refresh.
 */
package com.alnotix.android.ycb.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.CarItem;
import com.alnotix.android.ycb.util.AppUtils;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarListAdapter extends BaseAdapter {

    private Context context;
    private List<CarItem> cars; 
    /**
     * Built once in the constructor and shared by every row's remove button.
     */
    private Drawable removeIcon;

    /**
     * Held so that refresh can resize it after each change.
     */
    private ListView listView;

    public CarListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        cars = new ArrayList<CarItem>();
        removeIcon = new IconicsDrawable(context)
            .icon(GoogleMaterial.Icon.gmd_remove_circle_outline)
            .colorRes(R.color.link_red)
            .sizeDp(14);
    }

    private void refresh() {
        this.notifyDataSetChanged();
        AppUtils.setListViewHeightByChildren(listView);
    }

    /**
     * Drops every car whose name equals the new car's name, then appends the new car, so re-adding
     * moves it to the end; for example, [A, B] plus a new A gives [B, A].
     */
    public void addCar(CarItem car) {
        Iterator<CarItem> it = cars.iterator();
        while (it.hasNext()){
            CarItem c = it.next();
            if (c.getName().equals(car.getName())) {
                it.remove();
            }
        }
        cars.add(car);
        refresh();
    }
    
    public List<CarItem> getCars() {
        return cars;
    }

    /**
     * Copies the given cars into the existing list rather than keeping the caller's list; null
     * leaves the list empty.
     */
    public void setCars(List<CarItem> cars) {
        this.cars.clear();
        if (cars!=null) {
            this.cars.addAll(cars);
        }
        refresh();
    }

    @Override
    public int getCount() {
        return cars!=null ? cars.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (cars!=null) {
            return cars.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when an earlier row is removed.
        return position;
    }

    /**
     * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView nameView;
        Button removeButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.car_item, null);
            holder.nameView = convertView.findViewById(R.id.car_name);
            holder.removeButton = convertView.findViewById(R.id.remove_car);
            holder.removeButton.setCompoundDrawables(removeIcon, null, null, null);
            // This listener is attached only when the view is first inflated, so it reads the
            // row's position from the button's tag, which every bind sets.
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast to int selects List.remove by index rather than by object, so the
                    // row at the tagged position is removed.
                    cars.remove((int) (Integer) v.getTag());
                    refresh();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if (cars == null) {
            return convertView;
        }

        CarItem car = cars.get(position);
        holder.removeButton.setTag(position);
        holder.nameView.setText(car.toString());
        return convertView;
    }
}
