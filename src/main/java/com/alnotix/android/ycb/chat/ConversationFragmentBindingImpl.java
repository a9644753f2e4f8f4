/*
 * Concrete binding for conversation_fragment, which binds no variables. It locates the root
 * RelativeLayout and the two children named in sViewsWithIds once, hands the children to the
 * parent constructor, and keeps only a dirty flag. invalidateAll raises that flag and asks for a
 * rebind. executeBindings only clears it, so hasPendingBindings turns false after the first pass.
 */
package com.alnotix.android.ycb.chat;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.widget.RecycleEmptyView;

public class ConversationFragmentBindingImpl extends ConversationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means a rebind is pending. It is read and written only inside
     * synchronized(this) blocks.
     */
    private long mDirtyFlags;

    @NonNull
    private final RelativeLayout rootLayout;

    // Maps the view ids to their index in the bound views array.
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }

    public ConversationFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree into a three-slot array. Slot 0 holds the root, and
        // slots 1 and 2 hold the views whose ids sViewsWithIds maps to those slots.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for every variable id while storing nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    private ConversationFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 (id empty_view) is passed as scrollView and slot 1 (id recycler_view) as
        // recycleEmptyView, matching the parent constructor's parameter order.
        super(bindingComponent, view, 0, (ScrollView) bindings[2], (RecycleEmptyView) bindings[1]);
        this.mDirtyFlags = -1L;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        setRootTag(view);
        // The flags start at -1 and invalidateAll then sets them to 1. A rebind is therefore
        // requested only after setRootTag has linked the root view to this binding.
        invalidateAll();
    }
}
