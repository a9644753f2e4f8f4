/*
 * Concrete binding for activity_series with no bound variables: it collects four views into an
 * array, passes three of them to the base class and keeps the root RelativeLayout privately.
 * dirtyFlags records whether a rebind is pending; invalidateAll sets it and asks for a rebind, and
 * executeBindings only clears it.
 */
package com.alnotix.android.ycb.chat;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnotix.android.ycb.R;

public class ActivitySeriesBindingImpl
        extends ActivitySeriesBinding
{
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Held here rather than in the base class, so outside code reaches the root only through
     * getRoot().
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;
    
    static
    {
        // Slot 0 is the root, so these ids take slots 1 to 3 and mapBindings needs 4 slots.
        sViewsWithIds.put(R.id.query_layout, 1);
        sViewsWithIds.put(R.id.query, 2);
        sViewsWithIds.put(R.id.list_view, 3);
    }
    
    public ActivitySeriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    private ActivitySeriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The casts depend on sViewsWithIds: the view with id query (slot 2) must be a SearchView
        // and list_view (slot 3) a ListView, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0, (ListView) bindings[3], (SearchView) bindings[2], (LinearLayout) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings read from the root before setRootTag attaches this binding to
        // it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            {
                if (dirtyFlags != 0)
                {
                    return true;
                }
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1;
        }
        // Schedules executeBindings through the library rather than running it at once.
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        return true;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }
    
    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0;
        }
    }
}
