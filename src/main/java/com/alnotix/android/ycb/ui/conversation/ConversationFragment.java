/*
 * Displays the conversation list and opens a chat screen for a tapped conversation. Dependencies
 * are injected in onCreate and the binding is inflated in onCreateView. onActivityCreated, which
 * runs after both, builds the adapter, sets the list's empty view, gets the activity-scoped
 * ConversationViewModel and observes its conversation list. A tap fetches that conversation's
 * shipment on an I/O thread, then starts ChatActivity on the main thread with conversation and
 * shipment details as extras.
 */
package com.alnotix.android.ycb.ui.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.chat.ConversationFragmentBinding;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Conversation;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.ui.ChatActivity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConversationFragment extends Fragment {

    private ConversationFragmentBinding binding;
    private ConversationAdapter adapter;

    @Inject
    @Named("conversationViewModel")
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    protected YcbService apiService;
    @Inject
    protected AddressFormatter shipmentService;

    private ConversationViewModel viewModel;

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener uses apiService and shipmentService, which are already set because
        // injection happened earlier in onCreate.
        adapter = new ConversationAdapter(new ConversationAdapter.OnConversationClickListener() {
            @Override
            public void onConversationClick(final Conversation conversation) {
                // The request runs on Schedulers.io, and results are delivered on the main thread
                // because startActivity must be called there.
                apiService.getShipment(conversation.getShipment())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Shipment>() {
                            @Override
                            public void onCompleted() {
                                // ignore all complete actions
                            }

                            // When the fetch fails, no activity is started, so the tap has no
                            // visible result beyond the cleared unread count.
                            @Override
                            public void onError(Throwable e) {
                                // ignore all errors
                            }

                            @Override
                            public void onNext(Shipment shipment) {
                                // shipment.id comes from the conversation, while the name, listBy
                                // and both city strings come from the fetched shipment. The city
                                // strings are built by the injected formatter.
                                startActivity(new Intent(getActivity(), ChatActivity.class)
                                        .putExtra("conversation.id", conversation.getId())
                                        .putExtra("conversation.member", conversation.getMember())
                                        .putExtra("conversation.title", conversation.getTitle())
                                        .putExtra("conversation.avatar", conversation.getAvatar())
                                        .putExtra("shipment.id", conversation.getShipment())
                                        .putExtra("shipment.name", shipment.getName())
                                        .putExtra("shipment.startCity", shipmentService.startFullName(shipment))
                                        .putExtra("shipment.endCity", shipmentService.endFullName(shipment))
                                        .putExtra("shipment.listBy", shipment.getListBy()));
                            }
                        });
            }
        });

        binding.recycleEmptyView.setAdapter(adapter);
        binding.recycleEmptyView.setEmptyView(binding.scrollView);
        // The ViewModel comes from the store of getActivity().getViewModelStore() with the injected factory, so every caller
        // using that owner gets the same instance. viewModelFactory must already be injected here.
        viewModel = new ViewModelProvider(getActivity().getViewModelStore(), viewModelFactory)
                .get(ConversationViewModel.class);
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, even
        // if the fragment object lives on.
        viewModel.getConversations().observe(getViewLifecycleOwner(), new Observer<List<Conversation>>() {
            @Override
            public void onChanged(List<Conversation> conversations) {
                // setConversations accepts only the first list. The notifyDataSetChanged that
                // follows redraws every row from whatever list the adapter currently holds.
                adapter.setConversations(conversations);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView and onActivityCreated, so all three injected
        // fields are set before they are read.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field so onActivityCreated can reach the RecyclerView and the
        // scroll view.
        binding = DataBindingUtil.inflate(inflater, R.layout.conversation_fragment, container, false);
        return binding.getRoot();
    }
}
