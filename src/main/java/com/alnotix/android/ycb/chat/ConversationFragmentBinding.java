/*
 * Declares the typed view holder for the conversation_fragment layout. It exposes the layout's two
 * child views as final fields and offers static entry points that either inflate the layout or
 * bind a view that already exists. Every bind and inflate overload ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.conversation_fragment. Each one casts the result
 * to this type, so callers receive whatever concrete subclass the data binding library returns for
 * that layout.
 */
package com.alnotix.android.ycb.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.widget.RecycleEmptyView;

public abstract class ConversationFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecycleEmptyView recycleEmptyView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Subclasses pass in views they have already located. The fields are final, so these views
     * stay fixed for the life of the binding.
     */
    protected ConversationFragmentBinding(Object bindingComponent, View view, int localFieldCount, ScrollView scrollView, RecycleEmptyView recycleEmptyView) {
        super(bindingComponent, view, localFieldCount);
        this.scrollView = scrollView;
        this.recycleEmptyView = recycleEmptyView;
    }

    public static ConversationFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConversationFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ConversationFragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.conversation_fragment);
    }

    @NonNull
    public static ConversationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // This overload inflates with a null parent and attachToParent false. It returns a
        // detached root, so the caller must add getRoot() to a container itself.
        return (ConversationFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.conversation_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static ConversationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // With a non-null parent and attachToParent false, the parent only supplies layout params.
        // With true, the root is added to that parent during inflation.
        return (ConversationFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.conversation_fragment, viewGroup, attachToParent, bindingComponent);
    }
}
