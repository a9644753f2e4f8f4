/*
 * Concrete binding for activity_about, which declares no variables: it maps the layout's views
 * into an array once, hands them to the base class and afterwards only tracks whether a rebind is
 * pending. The pending bit is set by invalidateAll, which also schedules a rebind, and cleared by
 * executeBindings, which has no views to update. Both read or write dirtyFlags under the instance
 * lock.
 */
package com.alnotix.android.ycb.chat;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnotix.android.ycb.R;

public class ActivityAboutBindingImpl
        extends ActivityAboutBinding
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is taken by the root, so the ids
     * use slots 1 to 8 and mapBindings is asked for 9 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as all ones so the binding counts as pending; the constructor's invalidateAll narrows
     * it to 1 and the first executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;
    
    static
    {
        sViewsWithIds.put(R.id.about_logo, 1);
        sViewsWithIds.put(R.id.about_first_line, 2);
        sViewsWithIds.put(R.id.about_version, 3);
        sViewsWithIds.put(R.id.about_second_line, 4);
        sViewsWithIds.put(R.id.about_agreement, 5);
        sViewsWithIds.put(R.id.copyright, 6);
        sViewsWithIds.put(R.id.copyright_year, 7);
        sViewsWithIds.put(R.id.about_third_line, 8);
    }
    
    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    
    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The array order follows sViewsWithIds, not the parameter order: for example agreement is
        // taken from slot 5 and logo from slot 1.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[3], (LinearLayout) bindings[6], (TextView) bindings[7]);
        // Clears the tag that mapBindings read from the root, then setRootTag attaches this
        // binding to the root view.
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
                // Any nonzero value, including the initial -1, means a rebind is still due.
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
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // No variable is stored; true is returned for every id.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // The local field count passed to the base class is 0, so no observed field exists to
        // trigger a rebind.
        return false;
    }
    
    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Only clears the pending bit; no view is touched here.
            dirtyFlags = 0;
        }
    }
}
