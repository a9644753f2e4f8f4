/*
 * Connects the chat screen's views to a ChatViewModel through a bit set of pending changes.
 * Setters and observed fields OR bits into dirtyFlags and ask for a rebind. executeBindings then
 * takes and clears those bits under the lock and rewrites only the views whose inputs changed. The
 * message box works both ways: viewModel.messageInput fills the EditText, and inverseListener
 * writes typed text back into it. Editor-action, button and swipe-refresh events come back through
 * onClick and onRefresh by source id and call the current view model, doing nothing while it is
 * null.
 */
package com.alnotix.android.ycb.chat;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.generated.callback.ClickCallback;
import com.alnotix.android.ycb.generated.callback.RefreshCallback;
import com.alnotix.android.ycb.ui.chat.ChatViewModel;
import com.alnotix.android.ycb.util.BindingAdapters;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import com.alnotix.android.ycb.widget.TextAwesome;

/**
 * Binds the chat screen to a ChatViewModel. Bit 0x1 tracks viewModel.loading, 0x2 tracks
 * viewModel.messageInput, 0x4 marks a new view model, and 0x8 forces a full first bind.
 */
public class ChatFragmentBinding2 extends ChatFragmentBinding implements ClickCallback.Listener, RefreshCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Views that carry no expressions are looked up by id into slots 7 to 12 of the 13-slot
        // bindings array; slots 0 to 6 hold the views the bindings write to.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.shipment_name_parent, 7);
        viewsWithIds.put(R.id.shipment_between_city, 8);
        viewsWithIds.put(R.id.recycler_view, 9);
        viewsWithIds.put(R.id.empty_view, 10);
        viewsWithIds.put(R.id.tips, 11);
        viewsWithIds.put(R.id.chat_bar, 12);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout2;
    @Nullable
    private final View.OnClickListener primaryClickListener;
    @Nullable
    private final View.OnClickListener secondaryClickListener;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;
    // listeners
    // writes the text typed into the message input back into viewModel.messageInput
    private InverseBindingListener inverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This reads what the user typed, despite the local's name, and pushes it into
            // viewModel.messageInput. If the view model or name is null, the text stays only in the
            // EditText.
            String previousValue = TextViewBindingAdapter.getTextString(messageInput);
            ChatViewModel viewModel = ChatFragmentBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<String> name = viewModel.messageInput;
                boolean viewModelName2MessageInput = (name) != (null);
                if (viewModelName2MessageInput) {
                    name.setValue(previousValue);
                }
            }
        }
    };
    // bit flags of the bindings that still have to be re-evaluated
    private long dirtyFlags = -1L;
    public ChatFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the bindings array size, one slot for each index 0 to 12 read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private ChatFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields: id 0 for viewModel.loading and id 1 for
        // viewModel.messageInput, as dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[12]
            , (EditText) bindings[5]
            , (ScrollView) bindings[10]
            , (RecycleEmptyView) bindings[9]
            , (Button) bindings[6]
            , (TextAwesome) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[2]
            , (SwipeRefreshLayout) bindings[4]
            , (TextView) bindings[11]
            );
        // Each view the bindings write to has its tag cleared once mapped, and setRootTag then
        // links the root view to this binding.
        this.messageInput.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.actionButton.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.primaryClickListener = new ClickCallback(this, 2);
        this.secondaryClickListener = new ClickCallback(this, 3);
        this.refreshListener = new RefreshCallback(this, 1);
        // This replaces the initial -1 with 0x8 and schedules the first bind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned, not OR-ed: 0x8 alone makes executeBindings run every block, because each
            // mask it tests (0xc, 0xd, 0xe, 0x8) contains 0x8.
            this.dirtyFlags = 0x8L;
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
        // 8 is the id of the viewModel variable, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id changes nothing and returns false, and a value that
        // is not a ChatViewModel makes the cast throw ClassCastException.
        if (8 == variableId) {
            setViewModel((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        // The field is written before the bit is set, so the pass that the bit schedules reads the
        // new model. Bit 0x4 is inside masks 0xc, 0xd and 0xe, so a new model refreshes the
        // labels, loading and messageInput, and moves both observations onto its fields.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a handler marked a bit, which tells ViewDataBinding to request a
        // rebind; unknown local field ids return false.
        switch (localFieldId) {
        case 0 :
            return onChangeRefreshing((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeName((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshing(ObservableBoolean Refreshing, int fieldId) {
        // Only field id 0 counts as a change of loading; any other id leaves dirtyFlags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(MutableLiveData<String> Name, int fieldId) {
        // A change of messageInput's value arrives with field id 0 and sets bit 0x2, so the next
        // pass copies the new text into the EditText.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing in one locked step means a change that lands while bindings run
        // sets a fresh bit for the next pass rather than being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatViewModel viewModel = this.viewModel;
        // Only the four bits 0x1 to 0x8 carry meaning here.
        long dirtyFlagsOrNot = dirtyFlags & 0xfL;
        ObservableBoolean refreshing = null;
        androidx.lifecycle.MutableLiveData<String> name = null;
        // viewModel.getShipmentName()
        String viewModelFirstLabel = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxRefreshing = false;
        // viewModel.getStartCity()
        String viewModelSecondLabel = null;
        String nameGet = null;
        // viewModel.getEndCity()
        String viewModelThirdLabel = null;

        // The labels come from plain getters that are not observed, so they update only with a new
        // view model or a full bind. With a null model all three are written as null.
        if ((dirtyFlagsOrNot & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getShipmentName()
                    viewModelFirstLabel = viewModel.getShipmentName();
                    // read viewModel.getStartCity()
                    viewModelSecondLabel = viewModel.getStartCity();
                    // read viewModel.getEndCity()
                    viewModelThirdLabel = viewModel.getEndCity();
                }
        }
        // 0xd adds 0x1, the bit set when loading itself fires.
        if ((dirtyFlagsOrNot & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    refreshing = viewModel.loading;
                }
                // This runs even when refreshing is null, which drops the listener on a previous
                // model's loading field. When a field is present, its later changes reach
                // onChangeRefreshing.
                updateRegistration(0, refreshing);

                // With no loading field the value stays false, so the spinner is turned off.
                if (refreshing != null) {
                    // read viewModel.loading.get()
                    androidxDatabindingViewDataBindingSafeUnboxRefreshing = refreshing.get();
                }
        }
        // 0xe adds 0x2, the bit set when messageInput's value changes.
        if ((dirtyFlagsOrNot & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.messageInput
                    name = viewModel.messageInput;
                }
                // This is the same registration step as for loading, but for LiveData as local
                // field 1 routed to onChangeName; a null name removes the old observation.
                updateLiveDataRegistration(1, name);

                if (name != null) {
                    // read viewModel.messageInput.getValue()
                    nameGet = name.getValue();
                }
        }
        if ((dirtyFlagsOrNot & 0xeL) != 0) {
            // TextViewBindingAdapter.setText skips the write when the EditText already holds the
            // same text, so text the user typed, echoed back through messageInput, does not reset
            // the cursor.
            TextViewBindingAdapter.setText(this.messageInput, nameGet);
        }
        // Both the keyboard's editor action and the action button lead to onClick, and the text
        // watcher calls inverseListener on each text change.
        if ((dirtyFlagsOrNot & 0x8L) != 0) {
            BindingAdapters.setOnEditorAction(this.messageInput, this.primaryClickListener);
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, inverseListener);
            this.actionButton.setOnClickListener(this.secondaryClickListener);
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlagsOrNot & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, viewModelFirstLabel);
            TextViewBindingAdapter.setText(this.secondLabel, viewModelSecondLabel);
            TextViewBindingAdapter.setText(this.thirdLabel, viewModelThirdLabel);
        }
        if ((dirtyFlagsOrNot & 0xdL) != 0) {
            // Example: when loading is set to true, onChangeRefreshing sets bit 0x1, the next pass
            // reads true and this line shows the spinner. Setting it back to false hides it.
            this.refreshLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxRefreshing);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onRefresh(int sourceId) {
        // sourceId is not checked because refreshListener is the only refresh source; with a null
        // view model the gesture does nothing.
        ChatViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.loadChatItems();
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;

        // Id 2 comes from the editor action on messageInput and id 3 from the action button. Both
        // call sendMessage, and other ids fall through doing nothing.
        switch(sourceId) {
            case 2: {
                ChatViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendMessage();
                }
                break;
            }
            case 3: {
                ChatViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendMessage();
                }
                break;
            }
        }
    }
}
