/*
 * Renders a Conversation into a conversation_item row. setConversation, or setVariable with id 4,
 * stores the object, sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2
 * instead. When the rebind runs, executeBindings takes and clears the flags under the lock and
 * reads the five Conversation values if either bit is set. It then pushes those values into the
 * views, hiding the unread badge when the count is zero or absent.
 */
package com.alnotix.android.ycb.chat;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alnotix.android.ycb.model.Conversation;
import com.alnotix.android.ycb.util.BindingAdapters;

import java.util.Date;

public class ConversationItemBindingImpl extends ConversationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means the conversation changed and bit 2 means the whole row must be redrawn.
     * executeBindings tests both bits together through the mask 3.
     */
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout rootLayout;

    public ConversationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // sViewsWithIds is null, so the six views are found through their binding tags rather than
        // by id. Slot 0 is the root and slots 1 to 5 hold the bound children.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any other id returns false, telling the caller that this binding does not hold that
        // variable.
        if (4 != variableId) {
            return false;
        }
        setConversation((Conversation) value);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // com.alnotix.android.ycb.chat.ConversationItemBinding
    public void setConversation(@Nullable Conversation conversation) {
        // The field is assigned and the flag raised before requestRebind, so the scheduled pass
        // sees the new object.
        this.conversation = conversation;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String description;
        Date date;
        String avatar;
        String title;
        String unreadText;
        Integer unread;
        // Copying and zeroing the flags under the lock means a setConversation call that arrives
        // during this pass raises a fresh bit and gets its own rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Conversation conversation = this.conversation;
        int unreadVisibility = 0;
        if ((dirtyFlags & 3) != 0) {
            // A null conversation leaves every value null, which blanks the texts and, through
            // safeUnbox, hides the badge.
            if (conversation != null) {
                unread = conversation.getUnread();
                description = conversation.getDescription();
                avatar = conversation.getAvatar();
                date = conversation.getCreateDate();
                title = conversation.getTitle();
            } else {
                unread = null;
                description = null;
                date = null;
                avatar = null;
                title = null;
            }
            unreadText = unread != null ? unread.toString() : null;
            // safeUnbox maps null to 0. For example, unread 3 gives the text "3" and visibility 0
            // (View.VISIBLE). Unread 0 or null gives visibility 8 (View.GONE), and unread 0 still
            // writes "0" into the hidden view.
            boolean noUnread = ViewDataBinding.safeUnbox(unread) == 0;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= noUnread ? 8L : 4L;
            }
            // The unread badge is hidden when nothing is unread.
            unreadVisibility = noUnread ? 8 : 0;
        } else {
            description = null;
            date = null;
            avatar = null;
            title = null;
            unreadText = null;
        }
        // Views are written only when bit 1 or bit 2 was set. On the first pass, bit 2 from the
        // constructor's invalidateAll forces a full write even when no conversation has been set.
        if ((dirtyFlags & 3) != 0) {
            BindingAdapters.loadAvatar(this.avatarView, avatar);
            TextViewBindingAdapter.setText(this.descriptionView, description);
            TextViewBindingAdapter.setText(this.titleView, title);
            BindingAdapters.setDate(this.createDateView, date);
            TextViewBindingAdapter.setText(this.unreadView, unreadText);
            this.unreadView.setVisibility(unreadVisibility);
        }
    }

    private ConversationItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order in the array differs from the parameter order. Slot 1 is the avatar, 5 the
        // description, 3 the title, 4 the creation date and 2 the unread badge.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        // The tags were needed only to locate these views. They are cleared now that the fields
        // hold the views.
        this.avatarView.setTag(null);
        this.descriptionView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.titleView.setTag(null);
        this.createDateView.setTag(null);
        this.unreadView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
