package com.alnotix.android.ycb.ui.conversation;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s;

import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Conversation;

import java.util.List;

import javax.inject.Inject;

import m.n_2;

/**
 * Holds the conversation list and a loading flag for binding.
 */
public class ConversationViewModel extends ViewModel {

    @Inject
    protected YcbService apiService;

    private s<List<Conversation>> conversations;
    public ObservableBoolean loading = new ObservableBoolean();

    @Inject
    public ConversationViewModel() {
    }

    public LiveData<List<Conversation>> getConversations() {
        // Loads lazily. The first call creates the holder and starts a load. Later calls return
        // the same holder without reloading.
        if (conversations == null) {
            conversations = new s<List<Conversation>>();
            loadConversations();
        }

        return conversations;
    }

    public void loadConversations() {
        // Set true here and false on the first result or on error. onCompleted leaves it
        // unchanged.
        loading.set(true);
        apiService.getConversations()
                .q5(m.x.c_2.f())
                .C3(m.p.e.a_2.c())
                .l5(new n_2<List<Conversation>>() {
                    @Override
                    public void onNext(List<Conversation> result) {
                        loading.set(false);
                        // Each emitted list replaces the held value.
                        conversations.n(result);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        loading.set(false);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
