/*
 * Declares the typed handle for the chat_item_left layout: public view fields and six bindable
 * variables whose setters are left to the concrete subclass. That subclass stores each value,
 * marks its dirty bit and schedules a rebind. The static inflate and bind methods create or attach
 * the binding through ViewDataBinding by layout id. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.alnotix.android.ycb.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.ChatItem;
import com.mikepenz.iconics.view.IconicsTextView;

public abstract class ChatItemLeftBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView senderText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final IconicsTextView statusIcon;

  @NonNull
  public final TextView timeText;

  /**
   * These fields start null. A setter stores the value, and the matching getter below returns it
   * as last set without reading any view.
   */
  @Bindable
  protected Boolean showStatus;

  @Bindable
  protected String avatarUrl;

  @Bindable
  protected String name;

  @Bindable
  protected Integer textColorRes;

  @Bindable
  protected String statusText;

  @Bindable
  protected ChatItem chatItem;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the views are passed in
   * from the subclass's mapped bindings array.
   */
  protected ChatItemLeftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView messageText, TextView senderText, TextView nameText,
      IconicsTextView statusIcon, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.messageText = messageText;
    this.senderText = senderText;
    this.nameText = nameText;
    this.statusIcon = statusIcon;
    this.timeText = timeText;
  }

  @Nullable
  public Boolean getShowStatus() {
    return showStatus;
  }

  @Nullable
  public String getAvatarUrl() {
    return avatarUrl;
  }

  @Nullable
  public ChatItem getChatItem() {
    return chatItem;
  }

  @Nullable
  public String getName() {
    return name;
  }

  @Nullable
  public Integer getTextColorRes() {
    return textColorRes;
  }

  @Nullable
  public String getStatusText() {
    return statusText;
  }

  public abstract void setShowStatus(@Nullable Boolean showStatus);

  public abstract void setAvatarUrl(@Nullable String avatarUrl);

  public abstract void setChatItem(@Nullable ChatItem chatItem);

  public abstract void setName(@Nullable String name);

  public abstract void setTextColorRes(@Nullable Integer textColorRes);

  public abstract void setStatusText(@Nullable String statusText);

  @NonNull
  public static ChatItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters even when attachToRoot is false; with true, the new view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the layout id fixes which binding class inflateInternal creates.
    return (ChatItemLeftBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_item_left, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChatItemLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the row gets no layout parameters from a container.
    return (ChatItemLeftBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_item_left, null, false, component);
  }

  public static ChatItemLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatItemLeftBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from chat_item_left instead of inflating a new one.
    return (ChatItemLeftBinding)ViewDataBinding.bind(component, view, R.layout.chat_item_left);
  }

  @NonNull
  public static ChatItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

}
