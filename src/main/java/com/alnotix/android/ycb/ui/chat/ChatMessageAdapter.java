/*
 * RecyclerView adapter that draws each ChatItem as a left or right bubble, choosing the side by
 * whether the item's origin equals conversationId. Right bubbles take their name and avatar from
 * the given member, and left ones from the conversation title and avatar. Both sides get a status
 * icon and color from the item's admin and review flags. When showStatus is on, rows still
 * awaiting review call the OnReviewListener when tapped. The first list given to setItems is kept
 * by reference, so prependItem and later setItems calls change that same list object.
 */
package com.alnotix.android.ycb.ui.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.chat.ChatItemLeftBinding;
import com.alnotix.android.ycb.chat.ChatItemRightBinding;
import com.alnotix.android.ycb.model.ChatItem;
import com.alnotix.android.ycb.model.Member;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int VIEW_TYPE_LEFT = 0;

  private static final int VIEW_TYPE_RIGHT = 1;

  private OnReviewListener listener;

  private boolean showStatus;

  private Member member;

  private Long conversationId;

  /**
   * Null until the first non-null setItems; after that it is the very list passed in, not a copy.
   */
  List<ChatItem> items;

  private String conversationTitle;

  private String conversationAvatar;

  public ChatMessageAdapter(
      OnReviewListener listener,
      boolean showStatus,
      Member member,
      Long conversationId,
      String conversationTitle,
      String conversationAvatar) {
    this.listener = listener;
    this.showStatus = showStatus;
    this.member = member;
    this.conversationId = conversationId;
    this.conversationTitle = conversationTitle;
    this.conversationAvatar = conversationAvatar;
  }

  @Override
  public int getItemViewType(int position) {
    ChatItem item = items.get(position);
    // A null entry gets the default view type from RecyclerView.Adapter, which is 0 and therefore
    // equal to VIEW_TYPE_LEFT.
    if (item == null) {
      return super.getItemViewType(position);
    } else if (item.getOrigin() != null && item.getOrigin().equals(conversationId)) {
      // Example: with conversationId 7, an item whose origin is 7 goes right, and one with origin
      // 3 or null goes left. equals is used because both values are boxed Long.
      return VIEW_TYPE_RIGHT;
    } else {
      return VIEW_TYPE_LEFT;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_LEFT) {
      ChatItemLeftBinding binding =
          DataBindingUtil.inflate(
              LayoutInflater.from(parent.getContext()),
              R.layout.chat_item_left,
              parent,
              false);
      return new LeftViewHolder(binding);
    } else if (VIEW_TYPE_RIGHT == viewType) {
      ChatItemRightBinding binding =
          DataBindingUtil.inflate(
              LayoutInflater.from(parent.getContext()),
              R.layout.chat_item_right,
              parent,
              false);
      return new RightViewHolder(binding);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ChatItem item = items.get(position);
    // A null entry only has any leftover click listener removed; the holder keeps whatever it last
    // displayed.
    if (item == null) {
      holder.itemView.setOnClickListener(null);
      return;
    }
    if (holder instanceof LeftViewHolder) {
      LeftViewHolder viewHolder = (LeftViewHolder) holder;
      viewHolder.binding.setShowStatus(showStatus);
      viewHolder.binding.setChatItem(item);
      viewHolder.binding.setName(conversationTitle);
      viewHolder.binding.setAvatarUrl(conversationAvatar);
      // Status priority is admin first, then unreviewed (review null), approved (true), rejected
      // (false). getReview() is unboxed only after the null check, so it cannot throw here.
      if (Boolean.TRUE.equals(item.getAdmin())) {
        viewHolder.binding.setTextColorRes(R.color.b_success);
        viewHolder.binding.setStatusText("{gmd-star-border}");
      } else if (item.getReview() == null) {
        viewHolder.binding.setTextColorRes(R.color.b_danger);
        viewHolder.binding.setStatusText("{gmd-fiber-manual-record}");
      } else if (item.getReview()) {
        viewHolder.binding.setTextColorRes(R.color.b_success);
        viewHolder.binding.setStatusText("{gmd-check-circle}");
      } else {
        viewHolder.binding.setTextColorRes(R.color.b_danger);
        viewHolder.binding.setStatusText("{gmd-block}");
      }
      // Applies the bindings immediately instead of at the next frame, so a recycled holder does
      // not briefly show the previous item.
      viewHolder.binding.executePendingBindings();
    } else if (holder instanceof RightViewHolder) {
      RightViewHolder viewHolder = (RightViewHolder) holder;
      viewHolder.binding.setShowStatus(showStatus);
      viewHolder.binding.setChatItem(item);
      // With a null member, which happens after a failed broker lookup, name and avatar are not
      // set, so a recycled holder keeps what it showed before.
      if (member != null) {
        // A non-empty company name wins; otherwise the personal name is used, which may itself be
        // null.
        viewHolder.binding.setName(
            TextUtils.isEmpty(member.getCompanyName())
                ? member.getName()
                : member.getCompanyName());
        viewHolder.binding.setAvatarUrl(member.getAvatar());
      }
      // Same status mapping as the left side; a change to one branch has to be made in both
      // places.
      if (Boolean.TRUE.equals(item.getAdmin())) {
        viewHolder.binding.setTextColorRes(R.color.b_success);
        viewHolder.binding.setStatusText("{gmd-star-border}");
      } else if (item.getReview() == null) {
        viewHolder.binding.setTextColorRes(R.color.b_danger);
        viewHolder.binding.setStatusText("{gmd-fiber-manual-record}");
      } else if (item.getReview()) {
        viewHolder.binding.setTextColorRes(R.color.b_success);
        viewHolder.binding.setStatusText("{gmd-check-circle}");
      } else {
        viewHolder.binding.setTextColorRes(R.color.b_danger);
        viewHolder.binding.setStatusText("{gmd-block}");
      }
      viewHolder.binding.executePendingBindings();
    }
    // Only rows a broker may still review become clickable: showStatus true, not admin, and review
    // null. Example: an approved item with review true gets no listener.
    if (showStatus && !Boolean.TRUE.equals(item.getAdmin()) && item.getReview() == null) {
      holder.itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onReview(item);
            }
          }
        });
    } else {
      // Recycled views must not keep a listener bound to another item.
      holder.itemView.setOnClickListener(null);
    }
  }

  /**
   * Ignored until setItems has supplied a list. The insert goes into the list shared with the
   * caller of setItems, and the full redraw rebinds every row.
   */
  public void prependItem(ChatItem item) {
    if (items != null) {
      items.add(0, item);
      notifyDataSetChanged();
    }
  }

  /**
   * A null list is ignored. The first list is kept by reference and announced as an insert of all
   * its rows; later lists are copied into it. Example: setItems(A) with 3 items inserts rows 0 to
   * 2, then setItems(B) clears A and copies B into it, so A now holds B's items.
   */
  public void setItems(List<ChatItem> items) {
    if (items != null) {
      if (this.items == null) {
        this.items = items;
        notifyItemRangeInserted(0, items.size());
      } else {
        // Skipping the copy when both references are the same list matters, because clear() would
        // otherwise empty the source before addAll reads it.
        if (this.items != items) {
          this.items.clear();
          this.items.addAll(items);
        }
        notifyDataSetChanged();
      }
    }
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  /**
   * Implemented by ChatFragment, which opens the review dialog for the tapped item.
   */
  public interface OnReviewListener {
    void onReview(ChatItem chatItem);
  }

  static class RightViewHolder extends RecyclerView.ViewHolder {
    final ChatItemRightBinding binding;

    public RightViewHolder(ChatItemRightBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  static class LeftViewHolder extends RecyclerView.ViewHolder {
    final ChatItemLeftBinding binding;

    public LeftViewHolder(ChatItemLeftBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
