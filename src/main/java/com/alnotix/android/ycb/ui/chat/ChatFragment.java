/*
 * Shows one chat conversation tied to a shipment, with message review for brokers. onCreate reads
 * the arguments written by newInstance and runs injection, and onCreateView inflates the
 * data-bound layout. onActivityCreated then picks the member shown on the right and only
 * afterwards calls setupChat, which builds the ChatMessageAdapter and wires it to an
 * activity-scoped ChatViewModel. Sending flows from the view model's sendEvent to postChatItem,
 * whose result is prepended to the adapter. Reviews flow from the adapter's onReview callback to a
 * dialog and then to submitReview, and onDestroyView cancels the pending member request.
 */
package com.alnotix.android.ycb.ui.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.chat.ChatFragmentBinding;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.OnceValue;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.ChatItem;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.MemberType;
import com.alnotix.android.ycb.ui.ShipmentDetailActivity;
import com.alnotix.android.ycb.util.AppUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass. Use the {@link ChatFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChatFragment extends Fragment implements ChatMessageAdapter.OnReviewListener {

  /**
   * Bundle keys written by newInstance and read by onCreate. If a key changes on one side only,
   * the field falls back to 0 for Long values or null for String values.
   */
  private static final String ARG_CONVERSATION_ID = "conversationId";

  private static final String ARG_CONVERSATION_MEMBER = "conversationMember";

  private static final String ARG_CONVERSATION_TITLE = "conversationTitle";

  private static final String ARG_CONVERSATION_AVATAR = "conversationAvatar";

  private static final String ARG_SHIPMENT_ID = "shipmentId";

  private static final String ARG_SHIPMENT_NAME = "shipmentName";

  private static final String ARG_START_CITY = "startCity";

  private static final String ARG_END_CITY = "endCity";

  private static final String ARG_LIST_BY = "listBy";

  /**
   * The Long fields are filled through getLong, so they are non-null after onCreate sees arguments
   * and stay null if the fragment had none.
   */
  private Long conversationId;

  private Long conversationMember;

  private String conversationTitle;

  private String conversationAvatar;

  private Long shipmentId;

  private String shipmentName;

  private String startCity;

  private String endCity;

  /**
   * Member id compared in setupChat with the right-hand member's id to decide whether the status
   * label is shown.
   */
  private Long listBy;

  /**
   * Qualified factory used in setupChat to obtain ChatViewModel from the activity's
   * ViewModelStore. It must be injected before setupChat runs.
   */
  @Inject
  @Named("chatViewModel")
  ViewModelProvider.Factory factory;

  @Inject protected YcbService apiService;

  @Inject protected AccountService accountService;

  private ChatFragmentBinding binding;

  private ChatMessageAdapter adapter;

  private ChatViewModel viewModel;

  /**
   * Only the broker's member lookup is kept here so onDestroyView can cancel it; the other
   * requests in this class are not tracked.
   */
  private Subscription memberSubscription;

  public ChatFragment() {
    // Required empty public constructor
  }

  /**
   * Runs only once the member to show on the right is known. Brokers get it from a network call
   * (null when that call fails), everyone else gets the account's own member.
   */
  private void setupChat(boolean showStatus, Member member) {
    // A new adapter is built on each call. Its items stay null until the chatItems observer below
    // delivers a list, so the list starts out empty.
    adapter =
      new ChatMessageAdapter(
          this, showStatus, member, conversationId, conversationTitle, conversationAvatar);
    binding.emptyView.setAdapter(adapter);
    binding.emptyView.setEmptyView(binding.scrollView);
    // Tapping container opens ShipmentDetailActivity for shipmentId and passes navBack as true.
    binding.container.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(
            new Intent(getActivity(), ShipmentDetailActivity.class)
              .putExtra("shipment.id", shipmentId)
              .putExtra("navBack", true));
        }
      });
    // Each check guards a possible null: member is null after a failed broker lookup, and getId()
    // may be null. equals is needed because both ids are boxed Long, and == would compare
    // references and fail for ids above 127. Example: with listBy 42 and member id 42 the label is
    // shown; with a mismatch its visibility stays as the layout set it.
    if (member != null && member.getId() != null && member.getId().equals(listBy)) {
      // 如果是自己的货源，则显示处理状态标签。
      binding.statusText.setVisibility(View.VISIBLE);
    }
    // Scoped to the activity's ViewModelStore, so the same ChatViewModel comes back after this
    // fragment's view is recreated and is shared with other fragments of that activity. The
    // setters below overwrite its fields each time.
    viewModel = new ViewModelProvider(getActivity().getViewModelStore(), factory).get(ChatViewModel.class);
    viewModel.setConversationId(conversationId);
    viewModel.setShipmentName(shipmentName);
    viewModel.setStartCity(startCity);
    viewModel.setEndCity(endCity);

    binding.setViewModel(viewModel);
    // getChatItems starts loading only on its first call for this view model, so conversationId
    // must already be set, as it is just above.
    viewModel
        .getChatItems()
        .observe(getViewLifecycleOwner(), new Observer<List<ChatItem>>() {
          @Override
          public void onChanged(List<ChatItem> chatItems) {
            adapter.setItems(chatItems);
          }
        });

    viewModel
        .sendEvent
        .observe(
            getViewLifecycleOwner(),
            new Observer<OnceValue<String>>() {
              @Override
              public void onChanged(OnceValue<String> event) {
                // A newly attached observer receives the latest value again, so posting depends on
                // take() returning non-null. The text is then read with peek().
                if (event.take() != null) {
                  ChatItem item = new ChatItem();
                  // The origin is set to conversationId, which is the value ChatMessageAdapter
                  // checks to place a message on the right side.
                  item.setOrigin(conversationId);
                  item.setMessage(event.peek());
                  apiService
                      .postChatItem(conversationId, item)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(
                          new Subscriber<ChatItem>() {
                            @Override
                            public void onNext(ChatItem item) {
                              // The item returned by the server is inserted at the top. The input
                              // is cleared only on success, so a failed message stays typed and
                              // can be sent again.
                              adapter.prependItem(item);
                              binding.messageInput.setText("");
                            }

                            @Override
                            public void onError(Throwable e) {
                              // On failure only a toast is shown; the adapter and the input are
                              // left unchanged.
                              AppUtils.showToast(getActivity(), "发送失败");
                            }

                            @Override
                            public void onCompleted() {}
                          });
                }
              }
            });
  }

  /**
 * Use this factory method to create a new instance of this fragment
 * using the provided parameters.
 *
 * @return A new instance of fragment ChatFragment.
 */
  public static ChatFragment newInstance(
      Long conversationId,
      Long conversationMember,
      String conversationTitle,
      String conversationAvatar,
      Long shipmentId,
      String shipmentName,
      String startCity,
      String endCity,
      Long listBy) {
    // putLong unboxes each Long parameter, so passing null for any of them throws
    // NullPointerException. The String parameters may be null.
    ChatFragment fragment = new ChatFragment();
    Bundle args = new Bundle();
    args.putLong(ARG_CONVERSATION_ID, conversationId);
    args.putLong(ARG_CONVERSATION_MEMBER, conversationMember);
    args.putString(ARG_CONVERSATION_TITLE, conversationTitle);
    args.putString(ARG_CONVERSATION_AVATAR, conversationAvatar);
    args.putLong(ARG_SHIPMENT_ID, shipmentId);
    args.putString(ARG_SHIPMENT_NAME, shipmentName);
    args.putString(ARG_START_CITY, startCity);
    args.putString(ARG_END_CITY, endCity);
    args.putLong(ARG_LIST_BY, listBy);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * On success the item's review flag is set in place and the whole list is redrawn. That drops
   * the row's click listener, because the adapter attaches it only while review is null. Errors
   * are ignored, so the item stays open for another review.
   */
  private void submitReview(ChatItem item, boolean review, boolean createRule) {
    apiService
        .reviewChatItem(item.getId(), review, createRule)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          new Subscriber<Void>() {
            @Override
            public void onNext(Void aVoid) {
              item.setReview(review);
              adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}
          });
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Read synchronously from the account service. A null member takes the non-broker path with
    // showStatus false.
    Member member = accountService.getMember();
    // 货代需要显示消息审核状态。
    boolean showStatus = member != null && MemberType.Broker.equals(member.getType());
    // 货代进入此会话时，加载会话成员信息，用作右侧消息的头像和名称。
    if (showStatus) {
      // If this call fails, the chat is still set up for a broker, without the conversation member.
      memberSubscription = apiService
          .getMember(conversationMember)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            new Subscriber<Member>() {
              @Override
              public void onNext(Member member) {
                // For brokers the fetched conversation member becomes the right-hand member, so
                // its name and avatar appear on messages whose origin is conversationId.
                setupChat(true, member);
              }

              @Override
              public void onCompleted() {}

              @Override
              public void onError(Throwable e) {
                AppUtils.showToast(getActivity(), "加载失败");
                setupChat(true, null);
              }
            });
    } else {
      // Non-brokers see their own member on the right and get no status icons or review clicks.
      setupChat(false, member);
    }
    // 标记聊天记录已读。
    apiService
        .markConversationRead(conversationId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          new Subscriber<Void>() {
            // The read-marking request runs for every role, is not tracked in a Subscription, and
            // ignores all results, so its failures are silent.
            @Override
            public void onNext(Void aVoid) {}

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}
          });
  }

  @Override
  public void onDestroyView() {
    // Cancelling here stops a late member response from calling setupChat after the views are
    // gone. The field is reset so a repeated call does nothing.
    if (memberSubscription != null) {
      memberSubscription.unsubscribe();
      memberSubscription = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onReview(ChatItem item) {
    // The checkbox value is passed to submitReview as createRule for both buttons. The positive
    // button sends review true and the negative button sends false.
    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
    View view = View.inflate(getActivity(), R.layout.chat_review_dialog, null);
    TextView message = view.findViewById(R.id.message);
    CheckBox checkBox = view.findViewById(R.id.checkbox);
    message.setText(item.getMessage());

    dialog
        .setTitle("消息审核")
        .setView(view)
        .setPositiveButton(
            "审核通过",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                submitReview(item, true, checkBox.isChecked());
              }
            })
        .setNegativeButton(
            "审核不通过",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                submitReview(item, false, checkBox.isChecked());
              }
            })
        .create()
        .show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments every field stays null, and setupChat then hands a null conversationId to
    // the adapter and the view model.
    if (getArguments() != null) {
      conversationId = getArguments().getLong(ARG_CONVERSATION_ID);
      conversationMember = getArguments().getLong(ARG_CONVERSATION_MEMBER);
      conversationTitle = getArguments().getString(ARG_CONVERSATION_TITLE);
      conversationAvatar = getArguments().getString(ARG_CONVERSATION_AVATAR);
      shipmentId = getArguments().getLong(ARG_SHIPMENT_ID);
      shipmentName = getArguments().getString(ARG_SHIPMENT_NAME);
      startCity = getArguments().getString(ARG_START_CITY);
      endCity = getArguments().getString(ARG_END_CITY);
      listBy = getArguments().getLong(ARG_LIST_BY);
    }
    // Injection must happen here, before onActivityCreated reads accountService and apiService and
    // setupChat reads factory.
    YcbApplication.getInstance().getAppComponent().inject(this);
  }

  @Override
  public @Nullable View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.chat_fragment, container, false);
    return binding.getRoot();
  }
}
