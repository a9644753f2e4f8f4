/*
 * Supplies Series rows, each showing a name and a brand, to an ArrayAdapter whose contents come
 * from YcbService rather than from local filtering. searchSeries asks for series matching a
 * keyword on an IO thread, then on the main thread replaces the held list and notifies the view.
 * The Filter returned by getFilter does no local work and just starts such a search with the typed
 * text. The constructor runs an empty-keyword search straight away.
 */
package com.alnotix.android.ycb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Series;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeriesAdapter extends ArrayAdapter<Series> {

    @Inject
    YcbService apiService;

    /**
     * This is the adapter's own list. The ArrayAdapter's internal list is never filled, which is
     * why getItem and getCount are overridden to read this one.
     */
    private List<Series> series = new ArrayList<>();

    private Context context;

    private int layoutResId;

    /**
     * Kept so that a newer search can unsubscribe the pending one, leaving only the latest
     * keyword's results to reach replaceSeries.
     */
    private Subscription searchSubscription;

    public SeriesAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.layoutResId = resource;
        YcbApplication.getInstance().getAppComponent().inject(this);
        // This has to come after injection, because searchSeries uses apiService.
        searchSeries("");
    }

    @Nullable
    @Override
    public Series getItem(int position) {
        return series.get(position);
    }

    public void searchSeries(String keyword) {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = apiService.getSeries(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Series>>() {
                    @Override
                    public void onNext(List<Series> data) {
                        replaceSeries(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the current list stays as it was.
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    public void replaceSeries(List<Series> list) {
        series.clear();
        series.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return series.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // No local matching is done here. The typed text reaches publishResults, which
                // starts a YcbService search; a null constraint searches with an empty keyword.
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null) {
                    searchSeries(constraint.toString());
                } else {
                    searchSeries("");
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Series item = series.get(position);
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);

        TextView seriesName = view.findViewById(R.id.series_name);
        TextView brandName = view.findViewById(R.id.brand_name);

        seriesName.setText(item.getName());
        brandName.setText(item.getBrandName());

        return view;
    }
}
