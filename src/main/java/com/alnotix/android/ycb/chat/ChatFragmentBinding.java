/*
 * Abstract binding for the chat_fragment layout: it carries one bindable variable, a
 * ChatViewModel, and twelve final references to views of that layout, among them a message input,
 * a swipe-to-refresh container and the RecycleEmptyView and TextAwesome widgets. A subclass
 * implements setViewModel; this class only exposes the stored value through getViewModel. The
 * static factories bind an inflated view or inflate the layout, with the component-free forms
 * passing DataBindingUtil.getDefaultComponent() to the component forms, which call bind or
 * inflateInternal with R.layout.chat_fragment and cast the result.
 */
package com.alnotix.android.ycb.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ui.chat.ChatViewModel;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import com.alnotix.android.ycb.widget.TextAwesome;

public abstract class ChatFragmentBinding
        extends ViewDataBinding {
    // variables
    @Bindable
    protected ChatViewModel viewModel;

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EditText messageInput;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RecycleEmptyView emptyView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextAwesome icon;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView statusText;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the subclass watches; every
     * view argument must already be resolved from chat_fragment.
     */
    protected ChatFragmentBinding(Object dataBindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, EditText messageInput, ScrollView scrollView, RecycleEmptyView emptyView, Button actionButton, TextAwesome icon, TextView firstLabel, TextView secondLabel, LinearLayout container, TextView thirdLabel, SwipeRefreshLayout refreshLayout, TextView statusText) {
        super(dataBindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.messageInput = messageInput;
        this.scrollView = scrollView;
        this.emptyView = emptyView;
        this.actionButton = actionButton;
        this.icon = icon;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.container = container;
        this.thirdLabel = thirdLabel;
        this.refreshLayout = refreshLayout;
        this.statusText = statusText;
    }

    /**
     * Accepts null as well as a model; getViewModel reads only the protected viewModel field, so
     * an implementation must assign that field for the getter to see the value.
     */
    public abstract void setViewModel(@Nullable ChatViewModel viewModel);

    /**
     * Null until the viewModel field has been assigned.
     */
    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Works only on a view inflated from chat_fragment, since bindWithComponent casts the result
     * to this type.
     */
    public static ChatFragmentBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatFragmentBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (ChatFragmentBinding) bind(bindingComponent, view, R.layout.chat_fragment);
    }

    @NonNull
    public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent true adds the inflated layout to root; false uses root only for layout
     * parameters, and with a null root nothing is attached.
     */
    @NonNull
    public static ChatFragmentBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflateWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChatFragmentBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ChatFragmentBinding) inflateInternal(inflater, R.layout.chat_fragment, root, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ChatFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the layout is inflated detached and its root gets no layout
        // parameters from a parent.
        return (ChatFragmentBinding) inflateInternal(inflater, R.layout.chat_fragment, null, false, bindingComponent);
    }
}
