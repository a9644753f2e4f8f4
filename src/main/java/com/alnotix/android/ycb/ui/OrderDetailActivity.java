/*
 * Shows one shipment order with its accepted bid and lets the user act on it: chat, call, pay the
 * deposit, view insurance, book an appointment, or request or withdraw a refund. onResume reads a
 * Shipment, Book and Company from the intent extras and stores them in fields that every click
 * handler later reads. It fills the views synchronously, then starts two background requests for
 * bid details and tracking, which update views on the main thread when they arrive. Which action
 * buttons appear depends on whether the signed-in member listed the shipment, whether it is paid,
 * and its status. refund() opens a RefundFragment that reports back through submitNote; submitNote
 * and withdraw swap the refund and withdraw buttons and publish a BaseRequest on EventBus.
 */
package com.alnotix.android.ycb.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.CallEndRestarter;
import com.alnotix.android.ycb.data.EventBus;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.entity.BaseRequest;
import com.alnotix.android.ycb.model.BidDetail;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.BookInsurance;
import com.alnotix.android.ycb.model.BookType;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.CompanyStatus;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.Conversation;
import com.alnotix.android.ycb.model.InsuranceStatus;
import com.alnotix.android.ycb.model.InsuranceType;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.Refund;
import com.alnotix.android.ycb.model.ShipTracking;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.model.TransportType;
import com.alnotix.android.ycb.model.WxpayInfo;
import com.alnotix.android.ycb.pay.AliPayService;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.alnotix.android.ycb.widget.SubmitNoteListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends AppCompatActivity
    implements SubmitNoteListener {

  @BindView(R.id.order_status)
  protected TextView orderStatusView;
  @BindView(R.id.order_progress)
  protected View orderProgressView;
  @BindView(R.id.order_car_status)
  protected TextView carStatusView;
  @BindView(R.id.bid_start_city)
  protected TextView bidStartCityView;
  @BindView(R.id.bid_end_city)
  protected TextView bidEndCityView;
  @BindView(R.id.bid_price)
  protected TextView bidPriceView;
  @BindView(R.id.bid_time)
  protected TextView bidTimeView;
  @BindView(R.id.bid_company)
  protected TextView bidCompanyView;
  @BindView(R.id.bid_certificate)
  protected ImageView bidCertView;
  @BindView(R.id.bid_rating)
  protected RatingBar bidRatingBar;
  @BindView(R.id.company_reviews)
  protected TextView companyReviewsView;
  @BindView(R.id.bid_description_group)
  protected View bidDescriptionGroup;
  @BindView(R.id.bid_description)
  protected TextView bidDescriptionView;
  @BindView(R.id.bid_pickup_date)
  protected TextView pickupDateView;
  @BindView(R.id.bid_delivery_date)
  protected TextView deliveryDateView;
  @BindView(R.id.bid_transport_group)
  protected View transportGroup;
  @BindView(R.id.bid_transport_type)
  protected TextView transportTypeView;
  @BindView(R.id.bid_truck_type)
  protected TextView truckTypeView;
  @BindView(R.id.bid_truck_type_label)
  protected TextView truckTypeLabel;
  @BindView(R.id.bid_pickup_delivery_group)
  protected View pickupDeliveryGroup;
  @BindView(R.id.bid_insurance_group)
  protected View insuranceGroup;
  @BindView(R.id.bid_insurance)
  protected TextView insuranceCheckBox;
  @BindView(R.id.bid_insurance_text)
  protected TextView insuranceTextView;
  @BindView(R.id.bid_insurance_standalone)
  protected TextView insuranceStandaloneView;
  @BindView(R.id.order_ship_id)
  protected TextView shipIdView;
  @BindView(R.id.order_ship_name)
  protected TextView shipNameView;
  @BindView(R.id.order_ship_total)
  protected TextView shipTotalView;
  @BindView(R.id.ship_contact_name)
  protected TextView shipContactNameView;
  @BindView(R.id.ship_contact_phone)
  protected TextView shipContactPhoneView;
  @BindView(R.id.track_address_label)
  protected TextView trackAddressLabel;
  @BindView(R.id.track_address)
  protected TextView trackAddressView;
  @BindView(R.id.order_pay_coupon_label)
  protected TextView orderPayCouponLabelView;
  @BindView(R.id.order_pay_coupon)
  protected TextView orderPayCouponView;
  @BindView(R.id.order_insurance_fee)
  protected TextView orderInsuranceFeeView;
  @Nullable
  @BindView(R.id.order_insurance_fee_label)
  protected TextView orderInsuranceLabel;
  @BindView(R.id.order_pay_balance)
  protected TextView orderPayBalanceView;
  @BindView(R.id.order_pay_deposit)
  protected TextView orderPayDepositView;
  @BindView(R.id.order_pay_total)
  protected TextView orderPayTotalView;
  @BindView(R.id.order_appointment)
  protected TextView orderAppointmentView;
  @BindView(R.id.order_appointment_label)
  protected TextView orderAppointmentLabel;
  @BindView(R.id.carrier_contact_group)
  protected View carrierContactGroup;
  @BindView(R.id.carrier_contact_name)
  protected TextView carrierContactNameView;
  @BindView(R.id.carrier_contact_phone)
  protected TextView carrierContactPhoneView;
  @BindView(R.id.carrier_contact_phone_icon)
  protected View carrierContactPhoneIcon;
  @BindView(R.id.order_form)
  protected View orderFormView;
  @BindView(R.id.action_group)
  protected View actionGroup;
  @BindView(R.id.action_chat)
  protected View actionChatView;
  @BindView(R.id.pay_deposit)
  protected Button payDepositButton;
  @BindView(R.id.wxpay_deposit)
  protected Button wxpayButton;
  @BindView(R.id.call_contact)
  protected Button callContactButton;
  @BindView(R.id.refund)
  protected Button refundButton;
  @BindView(R.id.withdraw)
  protected Button withdrawButton;
  @BindView(R.id.view_insurance)
  protected Button insuranceButton;
  @BindView(R.id.appointment)
  protected Button appointmentButton;

  @Inject
  protected OkHttpClient paramsProvider;
  @Inject
  protected YcbService apiService;
  @Inject
  protected AliPayService paymentHelper;
  @Inject
  protected IWXAPI wxApi;
  @Inject
  protected Map<ShipmentStatus, String> statusLabels;
  @Inject
  protected NumberFormat priceFormat;
  @Inject
  protected AccountService userSession;
  @Inject
  protected AddressFormatter locationFormatter;

  /**
   * Set from the intent extras on each onResume and read by the click handlers; stays null if the
   * extras were missing.
   */
  private Shipment shipment;
  private Book book;
  private Company company;
  /**
   * Carrier contact used by callCarrier; set only when the current member listed the shipment, it
   * is paid and the book has a contact phone, otherwise it stays null and callCarrier does
   * nothing.
   */
  private Contact contact;
  /**
   * Deposit minus coupon, computed in onResume and shown as the deposit amount due.
   */
  private float balance;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // setContentView must run before ButterKnife.bind, because bind looks up the annotated views
    // in the inflated layout; injection comes first so the services are ready before any handler
    // can run.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail);
    YcbApplication.getInstance().getAppComponent().inject(this);
    ButterKnife.bind(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Page end and pause are reported to the analytics agent so they pair with the page start and
    // resume calls in onResume.
    MobclickAgent.onPageEnd("Order Detail");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("Order Detail");
    MobclickAgent.onResume(this);
    // All data loading happens here, so it runs again each time the activity returns to the
    // foreground, refilling the views and reissuing both network requests.
    if (getIntent() == null || getIntent().getExtras() == null) {
      return;
    }
    this.shipment = (Shipment)getIntent().getExtras().getSerializable("shipment");
    this.book = (Book)getIntent().getExtras().getSerializable("book");
    this.company = (Company)getIntent().getExtras().getSerializable("company");
    // The screen cannot be built without all three objects, so the activity closes when any extra
    // is absent.
    if (shipment == null || book == null || company == null) {
      finish();
      return;
    }

    if (book.getValue() == null) {
      // Incomplete book data: report it and close.
      MobclickAgent.reportError(this, book.toString());
      finish();
      return;
    }

    // A missing deposit or coupon counts as zero.
    float depositAmount = book.getDeposit() != null ? book.getDeposit() : 0;
    float couponAmount = book.getCoupon() != null ? book.getCoupon() : 0;

    // Worked example: deposit 500 and coupon 100 give a balance of 400; with no deposit and a
    // coupon of 100 the balance is -100, and orderPayDepositView is then hidden because it only
    // shows positive balances.
    this.balance = depositAmount - couponAmount;

    // Show bid information.
    this.shipIdView.setText(shipment.getId().toString());
    this.shipNameView.setText(shipment.getName());
    // The count of cars is followed by a fixed unit suffix.
    this.shipTotalView.setText(shipment.getTotal() + "辆");
    this.carStatusView.setText(shipment.getCarStatus());
    String status = statusLabels.get(shipment.getStatus());
    // An unpaid shipment in MATCHED or BOOKED shows the PADDING_PAYMENT label instead of its own;
    // otherwise a NEW shipment of list type BOOK shows a fixed text; every other case keeps the
    // label mapped from its status.
    if (Boolean.FALSE.equals(shipment.getPaid()) && (ShipmentStatus.MATCHED.equals(shipment.getStatus())
            || ShipmentStatus.BOOKED.equals(shipment.getStatus()))) {
      status = statusLabels.get(ShipmentStatus.PADDING_PAYMENT);
    } else if (BookType.BOOK.equals(shipment.getListType()) && ShipmentStatus.NEW.equals(shipment.getStatus())) {
      status = "定单";
    }
    this.orderStatusView.setText(status);

    // The appointment row is made visible only when the book already has a date; appointment()
    // shows the same views after a new date is booked.
    if (book.getAppointment() != null) {
      orderAppointmentView.setText(AppUtils.DATE_FORMAT.format(book.getAppointment()));
      orderAppointmentLabel.setVisibility(View.VISIBLE);
      orderAppointmentView.setVisibility(View.VISIBLE);
    }

    // The start is highlighted when the book names a start city or county that differs from the
    // shipment's; a null city or county on the book never triggers it.
    if ((book.getStartCity() != null && !book.getStartCity().equals(shipment.getStartCity()))
        || (book.getStartCounty() != null && !book.getStartCounty().equals(shipment.getStartCounty()))) {
      // Highlight the starting place if the bid has changed it.
      bidStartCityView.setTextColor(getResources().getColor(R.color.accent));
    }
    this.bidStartCityView.setText(locationFormatter.formatRegion(
        book.getStartCity(), book.getStartCounty()));
    this.bidEndCityView.setText(locationFormatter.formatRegion(
        book.getEndCity(), book.getEndCounty()));
    this.bidPriceView.setText(priceFormat.format(book.getValue()));

    // Shown as a relative span from DateUtils, for example a bid created two hours earlier reads
    // as two hours ago.
    this.bidTimeView.setText(DateUtils.getRelativeTimeSpanString(
        book.getCreateDate().getTime()));

    this.bidCompanyView.setText(company.getName());
    // The certificate icon shows only for a company whose status is VERIFIED.
    this.bidCertView.setVisibility(CompanyStatus.VERIFIED.equals(company.getStatus()) ? View.VISIBLE : View.GONE);
    // The rating bar takes the company score directly, and the review count is shown as plain text
    // next to it.
    this.bidRatingBar.setRating(company.getScore());
    this.companyReviewsView.setText(String.valueOf(company.getReviews()));

    // The full-insurance text is filled with the shipment's declared value, and is used only for
    // insurance types other than BASIC and STANDALONE_BASIC.
    String insuranceTemplate = String.format(getResources()
        .getString(R.string.place_bid_insurance_full), shipment.getValue());
    // With no insurance type, or NODEFINED, the group appears only when an insurance fee above
    // zero was paid, and then shows a fixed online-purchase text with the standalone and detail
    // views hidden; otherwise the group is hidden.
    if (book.getInsuranceType() == null
        || book.getInsuranceType().equals(InsuranceType.NODEFINED)) {
      if (book.getInsuranceFee() != null && book.getInsuranceFee() > 0) {
        insuranceStandaloneView.setVisibility(View.GONE);
        insuranceTextView.setVisibility(View.GONE);
        insuranceCheckBox.setText("已选择在线购买轿车运输险");
        insuranceGroup.setVisibility(View.VISIBLE);
      } else {
        insuranceGroup.setVisibility(View.GONE);
      }
    } else {
      // The standalone marker shows for every defined type except BASIC and FULL.
      if (!(book.getInsuranceType().equals(InsuranceType.BASIC)
          || book.getInsuranceType().equals(InsuranceType.FULL))) {
        insuranceStandaloneView.setVisibility(View.VISIBLE);
      } else {
        insuranceStandaloneView.setVisibility(View.GONE);
      }
      if (book.getInsuranceType().equals(InsuranceType.BASIC)
          || book.getInsuranceType().equals(InsuranceType.STANDALONE_BASIC)) {
        // Basic cover is described with the minimum insurance amount from the user session
        // followed by a fixed suffix.
        insuranceTextView.setText(userSession.getMinInsurance() + "万运输险");
      } else {
        insuranceTextView.setText(insuranceTemplate);
      }
      insuranceGroup.setVisibility(View.VISIBLE);
    }

    // Show bid details
    apiService.getShipmentBid(shipment.getId(), book.getBid())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BidDetail>() {

          // Bid details arrive from the io scheduler but are delivered on the main thread, so
          // views can be updated here; a null result leaves the pickup, delivery and transport
          // groups untouched.
          @Override
          public void onNext(BidDetail bidDetail) {
            if (bidDetail != null) {
              pickupDateView.setText(AppUtils.describeDateType(bidDetail.getPickupDateType(),
                  bidDetail.getPickupDate1(), bidDetail.getPickupDate2(), bidDetail.getPickupDays()));
              deliveryDateView.setText(AppUtils.describeDateType(bidDetail.getDeliveryDateType(),
                  bidDetail.getDeliveryDate1(), bidDetail.getDeliveryDate2(), bidDetail.getDeliveryDays()));
              // A missing transport type is treated as TRUCKING, so the truck type row can still
              // appear when the bid names a truck type.
              TransportType transportType = bidDetail.getTransportType() == null ?
                  TransportType.TRUCKING : bidDetail.getTransportType();
              transportTypeView.setText(transportType.toString());
              if (bidDetail.getTruckType() != null
                  && TransportType.TRUCKING.equals(transportType)) {
                truckTypeView.setText(bidDetail.getTruckType().toString());
                truckTypeView.setVisibility(View.VISIBLE);
                truckTypeLabel.setVisibility(View.VISIBLE);
              }
              // The description group is only revealed for a non-empty description, so an empty
              // one never shows a blank row.
              if (!StringUtils.isEmpty(bidDetail.getDescription())) {
                bidDescriptionView.setText(bidDetail.getDescription());
                bidDescriptionGroup.setVisibility(View.VISIBLE);
              }
              pickupDeliveryGroup.setVisibility(View.VISIBLE);
              transportGroup.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public void onError(Throwable t) {
            // A failed request only prints the stack trace; the detail groups are not revealed and
            // the user sees no message.
            t.printStackTrace();
          }

          @Override
          public void onCompleted() {
          }

        });

    Member member = userSession.getMember();
    // Compares the signed-in member's id with the shipment's listBy; a signed-out user (null
    // member) always takes the else branch below, as a viewer who did not list the shipment.
    if (member != null && member.getId().equals(shipment.getListBy())) {
      // Shipment is listed by the current member.
      if (!StringUtils.isEmpty(book.getContactName())) {
        carrierContactNameView.setText(book.getContactName());
      }
      // When the shipment is unpaid, none of the buttons are changed in this branch, so their
      // visibility stays as the layout defines it.
      if (Boolean.TRUE.equals(shipment.getPaid())) {
        if (!StringUtils.isEmpty(book.getContactPhone())) {
          carrierContactPhoneView.setText(book.getContactPhone());
          // Recording the contact here is what enables callCarrier; without a phone the carrier
          // contact group stays hidden.
          contact = new Contact();
          contact.setName(book.getContactName());
          contact.setPhone(book.getContactPhone());
          carrierContactPhoneIcon.setVisibility(View.VISIBLE);
          carrierContactGroup.setVisibility(View.VISIBLE);
        }
        payDepositButton.setVisibility(View.GONE);
        wxpayButton.setVisibility(View.GONE);
        callContactButton.setVisibility(View.VISIBLE);
        actionGroup.setVisibility(View.VISIBLE);
        if (InsuranceStatus.UPLOADED.equals(book.getInsuranceStatus())) {
          insuranceButton.setVisibility(View.VISIBLE);
        }
        // Refund is offered only when the session enables refunds and the shipment is MATCHED or
        // BOOKED.
        if (userSession.isRefundEnabled()
            && (ShipmentStatus.MATCHED.equals(shipment.getStatus())
                || ShipmentStatus.BOOKED.equals(shipment.getStatus()))) {
          refundButton.setVisibility(View.VISIBLE);
        }
        // While a refund is under review only withdraw is shown; otherwise the appointment button
        // appears for a shipment that is not refunded and has no appointment yet.
        if (ShipmentStatus.REFUND_CARRIER_REVIEW.equals(shipment.getStatus())
            || ShipmentStatus.REFUND_IN_REVIEW.equals(shipment.getStatus())) {
          withdrawButton.setVisibility(View.VISIBLE);
        } else {
          withdrawButton.setVisibility(View.GONE);
          if (!ShipmentStatus.REFUNDED.equals(shipment.getStatus()) && book.getAppointment() == null) {
            appointmentButton.setVisibility(View.VISIBLE);
          }
        }
      }
    } else {
      // A viewer who did not list the shipment cannot pay or chat, and the call button is
      // relabelled to call the owner; the book's contact is shown in the shipment contact views.
      payDepositButton.setVisibility(View.GONE);
      wxpayButton.setVisibility(View.GONE);
      callContactButton.setText("联系车主");
      callContactButton.setVisibility(View.VISIBLE);
      actionChatView.setVisibility(View.GONE);
      if (!StringUtils.isEmpty(book.getContactName())) {
        shipContactNameView.setText(book.getContactName());
      }
      if (!StringUtils.isEmpty(book.getContactPhone())) {
        shipContactPhoneView.setText(book.getContactPhone());
      }
    }

    // Get current location if any.
    apiService.getShipmentTrack(shipment.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ShipTracking>() {

          @Override
          public void onNext(ShipTracking shipTracking) {
            // Tracking is shown only when a current address exists; the time prefix uses the edit
            // date, then the create date, and is empty when both are null, giving text of the form
            // relative time in corner brackets followed by the address.
            if (shipTracking != null && !TextUtils.isEmpty(shipTracking.getCurrentAddress())) {
              String desc = "";
              if (shipTracking.getEditDate() != null) {
                desc = DateUtils.getRelativeTimeSpanString(shipTracking.getEditDate().getTime()).toString();
              } else if (shipTracking.getCreateDate() != null) {
                desc = DateUtils.getRelativeTimeSpanString(shipTracking.getCreateDate().getTime()).toString();
              }
              trackAddressView.setText("「" + desc + "」" + shipTracking.getCurrentAddress());
              trackAddressLabel.setVisibility(View.VISIBLE);
              trackAddressView.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public void onCompleted() {
          }

          // Tracking errors are ignored, so the tracking label and address simply stay hidden.
          @Override
          public void onError(Throwable t) {
          }

        });

    // Runs after the else branch above, so a shipment contact overwrites the book contact written
    // into the same views.
    if (shipment.getContact() != null) {
      shipContactNameView.setText(shipment.getContact().getName());
      shipContactPhoneView.setText(shipment.getContact().getPhone());
    }

    // Worked example: value 3000, deposit 500, coupon 100 shows total 3000, coupon 100, balance
    // 2500 (value minus deposit) and deposit 400 (the balance field).
    orderPayTotalView.setText(priceFormat.format(book.getValue()));
    orderPayCouponView.setText(priceFormat.format(couponAmount));
    // The coupon label and amount are shown only for a coupon above zero.
    orderPayCouponLabelView.setVisibility(couponAmount > 0 ? View.VISIBLE : View.GONE);
    orderPayCouponView.setVisibility(couponAmount > 0 ? View.VISIBLE : View.GONE);
    orderPayBalanceView.setText(priceFormat.format(book.getValue() - depositAmount));
    orderPayDepositView.setText(priceFormat.format(balance));
    orderPayDepositView.setVisibility(balance > 0 ? View.VISIBLE : View.GONE);

    // When an insurance fee above zero exists, it is shown and both pay buttons are relabelled to
    // say they pay the deposit together with the premium.
    if (book.getInsuranceFee() != null && book.getInsuranceFee() > 0) {
      orderInsuranceFeeView.setText(priceFormat.format(book.getInsuranceFee()));
      // The label binding is nullable, so a layout without this view still binds and is skipped
      // here.
      if (orderInsuranceLabel != null) {
        orderInsuranceLabel.setVisibility(View.VISIBLE);
      }
      orderInsuranceFeeView.setVisibility(View.VISIBLE);
      payDepositButton.setText("支付宝付定金和保费");
      wxpayButton.setText("微信支付定金和保费");
    }
  }

  @OnClick(R.id.action_chat)
  public void onChat() {
    // Asks the server for a conversation between this shipment and the bidding company, then opens
    // ChatActivity with the conversation fields and shipment names; a failure only shows a toast.
    apiService.startConversation(shipment.getId(), company.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Conversation>() {

          @Override
          public void onNext(Conversation conversation) {
            startActivity(new Intent(OrderDetailActivity.this, ChatActivity.class)
                .putExtra("conversation.id", conversation.getId())
                .putExtra("conversation.member", conversation.getMember())
                .putExtra("conversation.title", conversation.getTitle())
                .putExtra("conversation.avatar", conversation.getAvatar())
                .putExtra("shipment.id", conversation.getShipment())
                .putExtra("shipment.name", shipment.getName())
                .putExtra("shipment.startCity", locationFormatter.startFullName(shipment))
                .putExtra("shipment.endCity", locationFormatter.endFullName(shipment))
                .putExtra("shipment.listBy", shipment.getListBy()));
          }

          @Override
          public void onError(Throwable e) {
            AppUtils.showToast(OrderDetailActivity.this, "发起会话错误！");
          }

          @Override
          public void onCompleted() {
          }

        });
  }

  /**
   * Lint's missing-permission warning is suppressed; the call is placed only after
   * AppUtils.checkCallPhonePermission returns true.
   */
  @SuppressLint("MissingPermission")
  @OnClick({R.id.carrier_contact_phone_icon, R.id.carrier_contact_phone})
  public void callCarrier() {
    // Does nothing unless onResume recorded a carrier contact whose phone passes
    // AppUtils.isPhoneNumber.
    if (contact != null && AppUtils.isPhoneNumber(contact.getPhone())) {
        if (AppUtils.checkCallPhonePermission(this)) {
          Intent intent = new Intent(Intent.ACTION_CALL);
          intent.setData(Uri.parse("tel:" + contact.getPhone()));
          startActivity(intent);
          // After the call starts, a CallEndRestarter is registered for call-state changes on the
          // TelephonyManager.
          CallEndRestarter c = new CallEndRestarter(OrderDetailActivity.this);
          ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
              .listen(c, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
  }

  @OnClick({R.id.call_contact})
  public void callContact() {
    // Returns silently when no book is loaded or its contact phone is not a valid number;
    // otherwise it dials that phone the same way as callCarrier.
    if (book == null || !AppUtils.isPhoneNumber(book.getContactPhone())) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_CALL);
    intent.setData(Uri.parse("tel:" + book.getContactPhone()));
    startActivity(intent);
    CallEndRestarter c = new CallEndRestarter(OrderDetailActivity.this);
    ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
        .listen(c, PhoneStateListener.LISTEN_CALL_STATE);
  }

  @OnClick({R.id.pay_deposit})
  public void payDeposit() {
    // The button stays disabled while the pay info is fetched, so repeated taps do not start more
    // requests; it is re-enabled on both success and error.
    payDepositButton.setEnabled(false);
    apiService.getAlipayPayInfo(book.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
          @Override
          public void onNext(String payInfo) {
            payDepositButton.setEnabled(true);
            // The order string comes from the server for this book and is handed unchanged to
            // AliPayService.
            paymentHelper.payWithOrderString(OrderDetailActivity.this, payInfo);
          }

          @Override
          public void onError(Throwable t) {
            payDepositButton.setEnabled(true);
            AppUtils.showToast(OrderDetailActivity.this, "获取订单信息失败，请联系客服！");
          }

          @Override
          public void onCompleted() { }

        });
  }

  @OnClick(R.id.wxpay_deposit)
  public void wxpayDeposit() {
    // Disabled for the same reason as the Alipay button; an error re-enables it without any
    // message.
    wxpayButton.setEnabled(false);
    apiService.getWxpayInfo(book.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<WxpayInfo>() {
          @Override
          public void onNext(WxpayInfo payInfo) {
            wxpayButton.setEnabled(true);
            // Each server-supplied field is copied into the WeChat PayReq; sendReq returning false
            // only shows a toast and the button stays enabled.
            PayReq req = new PayReq();
            req.appId = payInfo.getAppId();
            req.partnerId = payInfo.getPartnerId();
            req.prepayId = payInfo.getPrepayId();
            req.nonceStr = payInfo.getNonceStr();
            req.timeStamp = payInfo.getTimeStamp();
            req.packageValue = payInfo.getPkg();
            req.sign = payInfo.getPaySign();
            if (!wxApi.sendReq(req)) {
              AppUtils.showToast(OrderDetailActivity.this, "调用微信支付失败，请再试试！");
            }
          }

          @Override
          public void onError(Throwable t) {
            wxpayButton.setEnabled(true);
          }

          @Override
          public void onCompleted() { }

        });
  }

  @OnClick(R.id.view_insurance)
  public void viewInsurance() {
    // Fetches the insurance record for this book and passes it with the shipment id to
    // AppUtils.openInsurance.
    apiService.getBookInsurance(book.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BookInsurance>() {

          @Override
          public void onNext(BookInsurance insurance) {
            // The insurance is opened only when the request succeeds; a failure shows a toast.
            AppUtils.openInsurance(OrderDetailActivity.this, shipment.getId(), insurance);
          }

          @Override
          public void onCompleted() { }

          @Override
          public void onError(Throwable t) {
            AppUtils.showToast(OrderDetailActivity.this, "获取保险信息失败！");
          }

        });
  }

  @OnClick(R.id.appointment)
  public void appointment() {
    // Without a company no appointment is offered; the picker opens on today's date.
    if (company == null) {
      return;
    }
    // The calendar is captured by the listener and mutated there; only year, month and day change,
    // so the booked instant keeps the time of day at which the dialog opened, for example picking
    // a day at 14:30 sends that day at 14:30 local time.
    final Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog dateDialog = new DatePickerDialog(
        this, new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear,
              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Sends the chosen instant as epoch milliseconds; the month passed to Calendar is
            // zero-based, as DatePicker delivers it.
            apiService.bookAppointment(book.getId(), calendar.getTime().getTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {

                  @Override
                  public void onNext(Void aVoid) {
                    // On success the book, the appointment views and the button are updated
                    // locally so the screen matches without reloading; errors are ignored and
                    // leave the button visible.
                    book.setAppointment(calendar.getTime());
                    orderAppointmentView.setText(AppUtils.DATE_FORMAT.format(book.getAppointment()));
                    orderAppointmentLabel.setVisibility(View.VISIBLE);
                    orderAppointmentView.setVisibility(View.VISIBLE);
                    appointmentButton.setVisibility(View.GONE);
                  }

                  @Override
                  public void onCompleted() {}

                  @Override
                  public void onError(Throwable e) {}

                });
          }
        }, year, month, day);
    dateDialog.show();
  }

  @OnClick(R.id.refund)
  public void refund() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // The fragment gets the shipment id as an argument and this activity as its listener, so the
    // entered note comes back through submitNote.
    RefundFragment fragment = new RefundFragment();
    fragment.setRefundListener(this);
    Bundle args = new Bundle();
    args.putLong("shipment.id", shipment.getId());
    fragment.setArguments(args);
    fragment.show(fragmentManager, "fragment_refund");
  }

  @OnClick(R.id.withdraw)
  public void withdraw() {
    // On success the refund button returns, withdraw hides, and a BaseRequest is published on
    // EventBus so other subscribers learn of the change; a failure only shows a toast.
    apiService.withdrawRefund(shipment.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {

          @Override
          public void onNext(Void aVoid) {
            refundButton.setVisibility(View.VISIBLE);
            withdrawButton.setVisibility(View.GONE);
            EventBus.INSTANCE.publish(new BaseRequest());
            AppUtils.showToast(OrderDetailActivity.this, "已成功取消退款！");
          }

          @Override
          public void onError(Throwable t) {
            AppUtils.showToast(OrderDetailActivity.this, "取消退款失败！");
          }

          @Override
          public void onCompleted() { }

        });
  }

  @Override
  public void submitNote(final Long shipmentId, String note) {
    // Builds a refund for the given shipment with the user's note as its description and submits
    // it.
    final Refund refund = new Refund();
    refund.setShipment(shipmentId);
    refund.setDescription(note);
    apiService.createRefund(refund)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {

          @Override
          public void onNext(Void aVoid) {
            // After a submitted refund the refund and appointment buttons hide and withdraw
            // appears, matching the in-review state onResume would show.
            refundButton.setVisibility(View.GONE);
            appointmentButton.setVisibility(View.GONE);
            withdrawButton.setVisibility(View.VISIBLE);
            EventBus.INSTANCE.publish(new BaseRequest());
            AppUtils.showToast(OrderDetailActivity.this, "你的退款申请已提交，退款需要承运的公司审核，请即时联系承运公司审核！");
          }

          @Override
          public void onError(Throwable t) {
            // HTTP 401, 406 and 409 each show their own message and return early; any other error,
            // including non-HTTP failures, shows a generic message and is reported to analytics,
            // so a 409 duplicate request is never reported.
            if (t instanceof HttpException) {
              switch (((HttpException)t).code()) {
                case 401:
                  AppUtils.showToast(OrderDetailActivity.this, "登录之后才可以申请退款！");
                  return;
                case 406:
                  AppUtils.showToast(OrderDetailActivity.this, "托运信息未支付定金或不是车主本人！");
                  return;
                case 409:
                  AppUtils.showToast(OrderDetailActivity.this, "该托运信息正在退款中，请不要重复提交！");
                  return;
                default:
                  break;
              }
            }
            AppUtils.showToast(OrderDetailActivity.this, "系统未知错误，请联系星桥客服！");
            MobclickAgent.reportError(OrderDetailActivity.this, t);
          }

          @Override
          public void onCompleted() {}

        });
  }
}
