/*
 * Abstract binding for the activity_series layout, exposing its list view, search view and the
 * linear layout around the query as final fields. Its static factories follow one pattern: those
 * without a component pass DataBindingUtil.getDefaultComponent() on, and the component forms call
 * the library's bind or inflateInternal with R.layout.activity_series and cast the result to this
 * type.
 */
package com.alnotix.android.ycb.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnotix.android.ycb.R;

public abstract class ActivitySeriesBinding
        extends ViewDataBinding {
    /**
     * The views arrive already resolved by the subclass; the layout's root view is not kept in
     * this class.
     */
    protected ActivitySeriesBinding(Object dataBindingComponent, View root, int localFieldCount, ListView listView, SearchView searchView, LinearLayout queryLayout) {
        super(dataBindingComponent, root, localFieldCount);
        this.listView = listView;
        this.searchView = searchView;
        this.queryLayout = queryLayout;
    }

    @NonNull
    public final ListView listView;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final LinearLayout queryLayout;

    /**
     * Works only on a view inflated from activity_series, since bindWithComponent casts the
     * library's result to this type.
     */
    public static ActivitySeriesBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySeriesBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivitySeriesBinding) bind(bindingComponent, view, R.layout.activity_series);
    }

    @NonNull
    public static ActivitySeriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the inflated layout is added to root; with false or a null root it
     * is returned unattached and the caller places it.
     */
    @NonNull
    public static ActivitySeriesBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflateWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySeriesBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivitySeriesBinding) inflateInternal(inflater, R.layout.activity_series, root, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivitySeriesBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the layout's own root gets no layout parameters from a
        // parent.
        return (ActivitySeriesBinding) inflateInternal(inflater, R.layout.activity_series, null, false, bindingComponent);
    }
}
