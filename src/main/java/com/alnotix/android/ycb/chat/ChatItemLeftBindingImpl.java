/*
 * Binds one left-side chat row from six plain variables, each owning one dirty bit that its setter
 * sets before asking for a rebind. executeBindings takes and clears the bits under the lock,
 * computes only the values whose inputs changed and writes them to the message, time, avatar, name
 * and status views. Nothing is observed, so a change made inside a ChatItem after it was set
 * reaches the views only after setChatItem is called again or the binding is invalidated.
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
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.ChatItem;
import com.alnotix.android.ycb.util.BindingAdapters;
import com.mikepenz.iconics.view.IconicsTextView;

import java.util.Date;

public class ChatItemLeftBindingImpl extends ChatItemLeftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The avatar and dot views are looked up by id into slots 6 and 7 of the 8-slot bindings
        // array; slots 0 to 5 are the views the bindings write to.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.avatar, 6);
        viewsWithIds.put(R.id.dot, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView avatarView;
    // one bit per variable (0x1 to 0x20), 0x40 rebinds everything
    private long dirtyFlags = -1L;
    public ChatItemLeftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private ChatItemLeftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (IconicsTextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.messageText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The avatar ImageView is held here because the base class exposes no field for it, and
        // setImageUrl needs it.
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.statusIcon.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x40 and schedules the first bind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is inside every mask executeBindings tests (0x41, 0x42, 0x44, 0x48, 0x50,
            // 0x60), so it alone rewrites every view.
            this.dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids map to 5 name, 6 textColorRes, 3 chatItem, 7 statusText, 2 avatarUrl and 1
        // showStatus, the same ids each setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type makes the cast throw ClassCastException.
        if (5 == variableId) {
            setName((String) variable);
        } else if (6 == variableId) {
            setTextColorRes((Integer) variable);
        } else if (3 == variableId) {
            setChatItem((ChatItem) variable);
        } else if (7 == variableId) {
            setStatusText((String) variable);
        } else if (2 == variableId) {
            setAvatarUrl((String) variable);
        } else if (1 == variableId) {
            setShowStatus((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setName(@Nullable String name) {
        // Every setter keeps this order: store the field, OR its bit under the lock, notify the
        // property id, then request a rebind. name owns bit 0x1.
        this.name = name;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setTextColorRes(@Nullable Integer textColorRes) {
        // Bit 0x2 makes the status icon get recoloured.
        this.textColorRes = textColorRes;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setChatItem(@Nullable ChatItem chatItem) {
        // Bit 0x4 makes the message text and date get read again.
        this.chatItem = chatItem;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStatusText(@Nullable String statusText) {
        // Bit 0x8 touches only the status icon's text.
        this.statusText = statusText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setAvatarUrl(@Nullable String avatarUrl) {
        // Bit 0x10 touches only the avatar image.
        this.avatarUrl = avatarUrl;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setShowStatus(@Nullable Boolean showStatus) {
        // Bit 0x20 touches only the status icon's visibility.
        this.showStatus = showStatus;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read after the bits are taken. A setter that runs during this pass sets its
        // bit again, so its value is applied on the next pass.
        String name = this.name;
        Integer textColorRes = this.textColorRes;
        ChatItem chatItem = this.chatItem;
        String statusText = this.statusText;
        String avatarUrl = this.avatarUrl;
        Boolean showStatus = this.showStatus;

        // ContextCompat.getColor(getRoot().getContext(), ViewDataBinding.safeUnbox(textColorRes))
        int statusIconAndroidxCoreContentContextCompatGetColorStatusIconGetContextViewDataBindingSafeUnboxTextColorRes = 0;
        // chatItem.getMessage()
        String chatItemMessage = null;
        // chatItem.getCreateDate()
        Date chatItemCreateDate = null;
        // ViewDataBinding.safeUnbox(showStatus) ? View.VISIBLE : View.GONE
        int showStatusViewVISIBLEViewGONE = 0;
        // ViewDataBinding.safeUnbox(showStatus)
        boolean showStatusViewDataBindingSafeUnboxShowStatus = false;

        // safeUnbox turns the boxed resource id into an int, and getColor resolves it against the
        // root view's context into the colour value written below.
        if ((dirtyFlags & 0x42L) != 0) {
            // read ViewDataBinding.safeUnbox(textColorRes)
            statusIconAndroidxCoreContentContextCompatGetColorStatusIconGetContextViewDataBindingSafeUnboxTextColorRes = ViewDataBinding.safeUnbox(textColorRes);
            // read ContextCompat.getColor(getRoot().getContext(), ViewDataBinding.safeUnbox(textColorRes))
            statusIconAndroidxCoreContentContextCompatGetColorStatusIconGetContextViewDataBindingSafeUnboxTextColorRes = ContextCompat.getColor(getRoot().getContext(), statusIconAndroidxCoreContentContextCompatGetColorStatusIconGetContextViewDataBindingSafeUnboxTextColorRes);
        }
        // With a null chatItem, both the message and the date stay null and are passed on as null.
        if ((dirtyFlags & 0x44L) != 0) {
                if (chatItem != null) {
                    // read chatItem.getMessage()
                    chatItemMessage = chatItem.getMessage();
                    // read chatItem.getCreateDate()
                    chatItemCreateDate = chatItem.getCreateDate();
                }
        }
        // safeUnbox maps a null showStatus to false. Example: setShowStatus(null) sets 0x20, this
        // block yields GONE and the status icon is hidden; only Boolean.TRUE gives VISIBLE.
        if ((dirtyFlags & 0x60L) != 0) {
                // read ViewDataBinding.safeUnbox(showStatus)
                showStatusViewDataBindingSafeUnboxShowStatus = ViewDataBinding.safeUnbox(showStatus);
            if((dirtyFlags & 0x60L) != 0) {
                if(showStatusViewDataBindingSafeUnboxShowStatus) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read ViewDataBinding.safeUnbox(showStatus) ? View.VISIBLE : View.GONE
                showStatusViewVISIBLEViewGONE = ((showStatusViewDataBindingSafeUnboxShowStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, chatItemMessage);
            BindingAdapters.setDate(this.timeText, chatItemCreateDate);
        }
        // 0x50 means a new avatarUrl or a full bind; fetching and showing the image is left to
        // BindingAdapters.setImageUrl.
        if ((dirtyFlags & 0x50L) != 0) {
            BindingAdapters.setImageUrl(this.avatarView, avatarUrl);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            statusIcon.setTextColor(statusIconAndroidxCoreContentContextCompatGetColorStatusIconGetContextViewDataBindingSafeUnboxTextColorRes);
        }
        // The text and colour of the status icon use separate bits, so changing one leaves the
        // other as last written.
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.statusIcon, statusText);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.statusIcon.setVisibility(showStatusViewVISIBLEViewGONE);
        }
    }
}
