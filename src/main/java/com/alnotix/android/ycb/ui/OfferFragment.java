/*
 * Shows one list of offers, chosen by offerType, in a swipe-to-refresh list, and lets the user
 * publish an offer or contact one. Services are injected in onCreate, and the views and adapter
 * are built in onCreateView. onRefresh then loads shipments for SHIPPER; for any other type it
 * loads the member's own offers first and then the other offers. setOfferType stores the type in
 * the fragment arguments and reloads, so onCreateView can read the type back after re-creation.
 * OfferAdapter reports clicks through ShipmentListener, and an offer click checks the signed-in
 * member before fetching a contact and placing a call.
 */
package com.alnotix.android.ycb.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.CallEndRestarter;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.CompanyStatus;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.MemberType;
import com.alnotix.android.ycb.model.OfferDetail;
import com.alnotix.android.ycb.model.OfferType;
import com.alnotix.android.ycb.model.YczsShipment;
import com.alnotix.android.ycb.widget.OfferAdapter;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import com.alnotix.android.ycb.widget.ShipmentListener;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OfferFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ShipmentListener {

  /**
   * Arguments key under which setOfferType stores the type's int value; onCreateView reads it back
   * with OfferType.fromInt.
   */
  private static final String ARG_OFFER_TYPE = "offer-type";

  /**
   * Current list type: null until set, and forced to SHIPPER by onCreateView when null or
   * NODEFINED.
   */
  private OfferType offerType;

  @BindView(R.id.recycler_view) protected RecycleEmptyView recyclerView;

  @BindView(R.id.swipe_container) protected SwipeRefreshLayout swipeLayout;

  @BindView(R.id.empty_text) protected TextView emptyTextView;

  /**
   * Created in onCreateView. onRefresh does nothing while this is null, so a load asked for before
   * the view exists is skipped.
   */
  private OfferAdapter adapter;

  /**
   * The load in flight. The next onRefresh unsubscribes it before clearing the adapter, so a slow
   * earlier response cannot add rows after the list was emptied.
   */
  private Subscription offersSubscription;

  @Inject protected YcbService offerApi;

  @Inject protected AccountService accountManager;

  /**
   * Runs before any view exists, so setOfferType only records the type in the arguments: the empty
   * text is not set, and onRefresh returns at once because adapter is null.
   */
  public static OfferFragment newInstance(OfferType offerType) {
    OfferFragment fragment = new OfferFragment();
    fragment.setOfferType(offerType);
    return fragment;
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
  }

  /**
   * Override method Fragment.onCreate<br>
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen here, before onResume calls onRefresh, because offerApi and
    // accountManager are used there and in the click handlers.
    YcbApplication.getInstance().getAppComponent().inject(this);
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_offer_list, container, false);
    ButterKnife.bind(this, view);

    View emptyView = view.findViewById(R.id.empty_view);
    recyclerView.setEmptyView(emptyView);

    adapter = new OfferAdapter(this);
    recyclerView.setAdapter(adapter);

    swipeLayout.setOnRefreshListener(this);

    swipeLayout.setColorSchemeResources(
        android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light);

    // On re-creation the stored int becomes a type again. Passing it through setOfferType also
    // sets the empty text, now that emptyTextView is bound, and reloads only when the value
    // differs from the field.
    if (getArguments() != null) {
      setOfferType(OfferType.fromInt(getArguments().getInt(ARG_OFFER_TYPE)));
    }
    // Fallback so that a missing or undefined type shows the shipment list; this call reloads
    // because the type changes.
    if (offerType == null || OfferType.NODEFINED.equals(offerType)) {
      setOfferType(OfferType.SHIPPER);
    }
    return view;
  }

  @SuppressLint("MissingPermission")
  private void callPhone(String phone) {
    // Nothing happens without the call permission. The CallEndRestarter is registered for
    // call-state changes only after the call intent has been started.
    if (AppUtils.checkCallPhonePermission(getActivity())) {
      Intent intent = new Intent(Intent.ACTION_CALL);
      intent.setData(Uri.parse("tel:" + phone));
      getActivity().startActivity(intent);
      PhoneStateListener listener = new CallEndRestarter(getActivity());
      TelephonyManager manager =
          (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
      manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
  }

  @Override
  public void onRefresh() {
    // Guard for calls made before onCreateView, for example from newInstance through setOfferType.
    if (adapter == null) return;
    if (offersSubscription != null) {
      offersSubscription.unsubscribe();
    }
    // The list is emptied and the spinner shown before the request; only onNext or onError turns
    // the spinner off.
    adapter.clearAll();
    swipeLayout.setRefreshing(true);
    if (OfferType.SHIPPER.equals(offerType)) {
      offersSubscription = offerApi
          .searchYczsShipments(0)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new Subscriber<List<YczsShipment>>() {
                @Override
                public void onNext(List<YczsShipment> shipments) {
                  adapter.addShipments(shipments);
                  swipeLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable throwable) {
                  // The error itself is dropped: the spinner stops and the list stays empty.
                  swipeLayout.setRefreshing(false);
                }

                @Override
                public void onCompleted() {
                }
              });
    } else {
      // Two requests run in sequence. getMyOffers goes first, then flatMap starts getOffers with
      // the type name and 0, so the member's own offers are added before the others.
      offersSubscription = offerApi
          .getMyOffers(offerType.name())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .flatMap(
              new Func1<List<OfferDetail>, Observable<List<OfferDetail>>>() {
                @Override
                public Observable<List<OfferDetail>> call(List<OfferDetail> offerDetailPageable) {
                  // This runs on the main thread because of the observeOn above, so it may touch
                  // the adapter. An error in either request reaches onError below.
                  adapter.addMyOffers(offerDetailPageable);
                  return offerApi
                      .getOffers(offerType.name(), 0)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread());
                }
              })
          .subscribe(
              new Subscriber<List<OfferDetail>>() {
                @Override
                public void onNext(List<OfferDetail> pageable) {
                  // Each list that getOffers emits is appended, and the spinner is cleared.
                  adapter.addOtherOffers(pageable);
                  swipeLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable throwable) {
                  swipeLayout.setRefreshing(false);
                }

                @Override
                public void onCompleted() {
                }
              });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads the list each time this callback runs, replacing any load still running, such as
    // one started by setOfferType.
    onRefresh();
  }

  /** publish offer */
  public void publishOffer() {
    // While a load is running, publishing is refused and a toast is shown.
    if (swipeLayout.isRefreshing()) {
      AppUtils.showToast(getActivity(), "加载完成后再试！");
      return;
    }
    // Shipments are not published here; the dialog only offers to open a download link in a
    // browser.
    if (OfferType.SHIPPER.equals(offerType)) {
      AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());

      dlgBuilder
          .setTitle("发布二手车")
          .setMessage("运车助手是专业二手车托运平台，请安装运车助手发布二手车托运信息。")
          .setPositiveButton(
              "下载",
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                  try {
                    Intent intent =
                        new Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://apps.example/app/yczs.apk"));
                    startActivity(intent);
                  } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(getActivity(), "请先安装一个手机浏览器，再下载运车助手！");
                    e.printStackTrace();
                  }
                }
              })
          .setNegativeButton(
              R.string.cancel,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {}
              });
      dlgBuilder.create().show();
    } else {
      // Every other type opens PublishOfferActivity and passes the type name under "offer.type".
      Intent intent = new Intent(getActivity(), PublishOfferActivity.class);
      intent.putExtra("offer.type", offerType.name());
      this.startActivity(intent);
    }
  }

  public OfferType getOfferType() {
    return offerType;
  }

  public void setOfferType(OfferType offerType) {
    // The empty text can only be set once the views are bound; before onCreateView this step is
    // skipped.
    if (offerType != null && emptyTextView != null) {
      if (OfferType.SHIPPER.equals(offerType)) {
        emptyTextView.setText("发布二手车，让托运公司电话联系！");
      } else {
        emptyTextView.setText("免费发布" + offerType.toString() + "信息");
      }
    }
    // Reference comparison: new arguments and a reload happen only when the type changes, so
    // setting the same type again only updates the text.
    if (this.offerType != offerType) {
      this.offerType = offerType;
      Bundle args = new Bundle();
      args.putInt(ARG_OFFER_TYPE, offerType.getValue());
      // The fresh Bundle replaces any earlier arguments and holds only the type, which
      // onCreateView reads after re-creation.
      this.setArguments(args);
      onRefresh();
    }
  }

  /**
   * A shipment cannot be contacted from here; the same download dialog as in publishOffer is
   * shown.
   */
  @Override public void onShipmentClick(YczsShipment shipment) {
    AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());

    dlgBuilder.setTitle("联系车商")
        .setMessage("运车助手是专业二手车托运平台，请安装运车助手直接联系车商。")
        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            try {
              Intent intent =
                  new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/app/yczs.apk"));
              startActivity(intent);
            } catch (ActivityNotFoundException e) {
              AppUtils.showToast(getActivity(), "请先安装一个手机浏览器，再下载运车助手！");
              e.printStackTrace();
            }
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
          }
        });
    dlgBuilder.create().show();
  }

  @Override public void onOfferClick(OfferDetail offer) {
    // There are three outcomes. With no member, LoginActivity opens. A Shipper, or a member whose
    // company is not VERIFIED, gets a toast and IdentityActivity. Anyone else has the contact
    // fetched and dialled.
    Member member = accountManager.getMember();
    if (member == null) {// 未登录
      this.startActivity(new Intent(getActivity(), LoginActivity.class));
    } else if (MemberType.Shipper.equals(member.getType())
        || member.getCompanyStatus() != CompanyStatus.VERIFIED) {
      // 货主或未认证的会员不能联系，跳转到认证页面
      AppUtils.showToast(getActivity(), "只有认证过的托运公司、板车司机或车商才可以联系！");
      MemberType type = member.getType();
      // A Shipper is sent to the identity page as Carrier, so it opens IdentityActivity with
      // "member.type" set to "Carrier". Other types keep their own name.
      if (MemberType.Shipper.equals(type)) {
        type = MemberType.Carrier;
      }
      Intent intent = new Intent(getActivity(), IdentityActivity.class);
      intent.putExtra("member.type", type.name());
      this.startActivity(intent);
    } else {
      offerApi.getOfferContact(offer.getId())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new Subscriber<Contact>() {
                @Override
                public void onNext(Contact contact) {
                  // A missing contact or an empty phone number ends with no call; errors below are
                  // only printed.
                  if (contact != null && !TextUtils.isEmpty(contact.getPhone())) {
                    callPhone(contact.getPhone());
                  }
                }

                @Override
                public void onError(Throwable e) {
                  e.printStackTrace();
                }

                @Override
                public void onCompleted() {
                }
              });
    }
  }
}
