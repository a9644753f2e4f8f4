/*
 * Holds the screen's conversation list and loads it from the API on first request.
 * getConversations creates the LiveData lazily and starts a single load. Results arrive on the
 * main thread, replace the LiveData value and clear the loading flag. apiService must be injected
 * before getConversations is first called.
 */
package com.alnotix.android.ycb.ui.conversation;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Conversation;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConversationViewModel extends ViewModel {

    @Inject
    protected YcbService apiService;

    /**
     * Null until the first getConversations call. loadConversations writes to it, so it must be
     * created first.
     */
    private MutableLiveData<List<Conversation>> conversations;
    /**
     * Public so layouts can bind to it. It is true from the start of a load until that load's
     * first result or its error.
     */
    public ObservableBoolean loading = new ObservableBoolean();

    @Inject
    public ConversationViewModel() {
    }

    public LiveData<List<Conversation>> getConversations() {
        if (conversations == null) {
            conversations = new MutableLiveData<List<Conversation>>();
            // Only the first call starts a load. Later calls return the same LiveData with
            // whatever value it holds.
            loadConversations();
        }

        return conversations;
    }

    public void loadConversations() {
        loading.set(true);
        apiService.getConversations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Conversation>>() {
                    @Override
                    public void onNext(List<Conversation> result) {
                        loading.set(false);
                        // setValue is allowed here because observeOn delivers results on the main
                        // thread.
                        conversations.setValue(result);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // On error the list keeps its previous value, and only the loading flag is
                        // cleared.
                        loading.set(false);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
