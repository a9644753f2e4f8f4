/*
 * Holds a conversation's chat list and send state across fragment view recreations. getChatItems
 * creates the LiveData and triggers loadChatItems once; the list comes from YcbService and is
 * posted to that LiveData, with the loading flag set for the duration of the request. sendMessage
 * sends nothing itself: it wraps the current input in a OnceValue and sets sendEvent, which an
 * observer turns into the actual request. The shipment name and cities are plain fields read
 * through getters.
 */
package com.alnotix.android.ycb.ui.chat;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alnotix.android.ycb.data.OnceValue;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.ChatItem;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatViewModel extends ViewModel {

  @Inject protected YcbService apiService;

  private Long conversationId;

  private String shipmentName;

  private String startCity;

  private String endCity;

  private MutableLiveData<List<ChatItem>> chatItems;

  public MutableLiveData<String> messageInput = new MutableLiveData<>();

  public MutableLiveData<OnceValue<String>> sendEvent = new MutableLiveData<>();

  public ObservableBoolean loading = new ObservableBoolean();

  @Inject
  public ChatViewModel() {}

  /**
   * Lazy: the first call starts the load, and later calls return the same LiveData, so
   * conversationId must be set beforehand.
   */
  public LiveData<List<ChatItem>> getChatItems() {
    if (chatItems == null) {
      chatItems = new MutableLiveData<>();
      loadChatItems();
    }
    return chatItems;
  }

  public String getEndCity() {
    return endCity;
  }

  public String getShipmentName() {
    return shipmentName;
  }

  public String getStartCity() {
    return startCity;
  }

  /**
   * Must be called only after getChatItems has created chatItems, because onNext posts to that
   * field. Errors only clear loading and leave the last posted list in place.
   */
  public void loadChatItems() {
    loading.set(true);
    apiService
        .getChatItems(conversationId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          new Subscriber<List<ChatItem>>() {
            @Override
            public void onNext(List<ChatItem> chatItems) {
              loading.set(false);
              ChatViewModel.this.chatItems.postValue(chatItems);
            }

            @Override
            public void onError(Throwable e) {
              loading.set(false);
            }

            @Override
            public void onCompleted() {}
          });
  }

  /**
   * Null or empty input is ignored. The input itself is not cleared here.
   */
  public void sendMessage() {
    if (!TextUtils.isEmpty(messageInput.getValue())) {
      sendEvent.setValue(new OnceValue<>(messageInput.getValue()));
    }
  }

  public void setConversationId(Long conversationId) {
    this.conversationId = conversationId;
  }

  public void setEndCity(String endCity) {
    this.endCity = endCity;
  }

  public void setShipmentName(String shipmentName) {
    this.shipmentName = shipmentName;
  }

  public void setStartCity(String startCity) {
    this.startCity = startCity;
  }
}
