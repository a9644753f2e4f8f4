/*
 * Shows conversations in a RecyclerView, binding each row through a data-binding layout. The list
 * is handed in from outside through setConversations. Tapping a row sets its unread count to zero,
 * redraws all rows and then passes the conversation to the optional click listener.
 */
package com.alnotix.android.ycb.ui.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.chat.ConversationItemBinding;
import com.alnotix.android.ycb.model.Conversation;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    public interface OnConversationClickListener {
        void onConversationClick(Conversation conversation);
    }

    /**
     * Stays null until setConversations is first called, and getItemCount reports 0 until then.
     */
    List<Conversation> conversations;
    private OnConversationClickListener listener;

    public ConversationAdapter(OnConversationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so the list is non-null here.
        final Conversation conversation = conversations.get(position);
        holder.binding.setConversation(conversation);
        // Applying the bindings now, not on the next frame, stops a recycled row from briefly
        // showing the data of its previous conversation.
        holder.binding.executePendingBindings();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unread count is cleared before the full redraw, so the tapped row loses its
                // unread count at once. The listener runs after that and is skipped when null.
                conversation.setUnread(0);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onConversationClick(conversation);
                }
            }
        });
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ConversationItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.conversation_item, viewGroup, false);
        return new ConversationViewHolder(binding);
    }

    // Only the first list is taken; later calls leave the current list in place.
    public void setConversations(List<Conversation> conversations) {
        if (this.conversations == null) {
            this.conversations = conversations;
            // Reports rows 0 to size-1 as inserted. A null argument throws here when size is
            // called.
            notifyItemRangeInserted(0, conversations.size());
        }
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        final ConversationItemBinding binding;

        public ConversationViewHolder(ConversationItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
