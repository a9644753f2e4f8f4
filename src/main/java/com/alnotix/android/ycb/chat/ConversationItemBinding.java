/*
 * Declares the typed holder for one conversation_item row. It has five final view fields for the
 * avatar, title, description, creation date and unread count, plus a bindable Conversation that
 * subclasses render into them. The static bind and inflate overloads all route to ViewDataBinding
 * with R.layout.conversation_item and cast the result. Callers then pass a Conversation to
 * setConversation, and getConversation returns whatever was last set, possibly null.
 */
package com.alnotix.android.ycb.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Conversation;

public abstract class ConversationItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarView;

    @Bindable
    protected Conversation conversation;

    @NonNull
    public final TextView createDateView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView unreadView;

    /**
     * The five views arrive in a fixed parameter order: textView is the description, textView2 the
     * title, textView3 the creation date and textView4 the unread badge. Callers must pass them in
     * exactly that order.
     */
    protected ConversationItemBinding(Object bindingComponent, View view, int localFieldCount, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(bindingComponent, view, localFieldCount);
        this.avatarView = imageView;
        this.descriptionView = textView;
        this.titleView = textView2;
        this.createDateView = textView3;
        this.unreadView = textView4;
    }

    public static ConversationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConversationItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ConversationItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.conversation_item);
    }

    @NonNull
    public static ConversationItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // With no parent given, LayoutInflater ignores the root's layout attributes. The overload
        // that takes a parent ViewGroup keeps them.
        return (ConversationItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.conversation_item, null, false, bindingComponent);
    }

    @NonNull
    public static ConversationItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ConversationItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.conversation_item, viewGroup, attachToParent, bindingComponent);
    }

    @Nullable
    public Conversation getConversation() {
        return this.conversation;
    }

    /**
     * Implementations must store the value and mark the binding dirty, so that the next rebind
     * redraws the row.
     */
    public abstract void setConversation(@Nullable Conversation conversation);
}
