/*
 * Shows a shipment's chosen bid so its owner can accept it, then runs the acceptance with an
 * optional insurance purchase and a deposit payment. onResume fills the screen once from the
 * intent's shipment and bid, works out the deposit still due after the member's coupon, and may
 * prepare a draft insurance request. The contact and insurance dialog fragments report back
 * through save and onInsuranceResult. submitAcceptance then either makes a plain accept call, or
 * chains accept, book lookup, insurance creation and pay-order fetch before handing the order
 * string to the payment helper. The fields shipment, bid, depositDue, selectedInsurance,
 * insuranceSelected and currentBook carry state between these steps.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.data.EventBus;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.entity.BaseRequest;
import com.alnotix.android.ycb.model.BidDetail;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.BookInsurance;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.CompanyStatus;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.Conversation;
import com.alnotix.android.ycb.model.InsuranceStatus;
import com.alnotix.android.ycb.model.InsuranceType;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.TransportType;
import com.alnotix.android.ycb.pay.AliPayService;
import com.alnotix.android.ycb.pay.BidAcceptCallback;
import com.alnotix.android.ycb.pay.BidResult;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AcceptBidActivity extends AppCompatActivity implements BidAcceptCallback,
        ContactFragment.ContactSaveListener, InsuranceFragment.InsuranceListener {

    /**
     * Bid, book, company, conversation and pay-order calls. Each returns an Observable that is
     * subscribed on the io scheduler and observed on the main thread.
     */
    @Inject protected YcbService bidApi;

    /**
     * Used only in the paid path, to create the insurance record for the book once it is known.
     */
    @Inject protected ApiService insuranceApi;

    /**
     * Receives the pay-order string in onNext of the paid chain, with this activity as its
     * context.
     */
    @Inject protected AliPayService paymentHelper;

    /**
     * Supplies the member's coupon, used to reduce the deposit, and the minimum insurance amount
     * shown for basic cover.
     */
    @Inject protected AccountService userSession;

    @Inject protected AddressFormatter addressFormatter;

    /**
     * Formats every money value on the screen: bid price, total, coupon, balance, deposit and
     * insurance fee.
     */
    @Inject protected NumberFormat priceFormat;

    /**
     * Cross-faded with orderProgressView while an accept call runs, and faded back before payment
     * or on an accept error.
     */
    @BindView(R.id.order_form) protected View orderFormView;

    @BindView(R.id.order_progress) protected View orderProgressView;

    @BindView(R.id.order_ship_id) protected TextView shipIdView;

    @BindView(R.id.order_ship_name) protected TextView shipNameView;

    @BindView(R.id.order_ship_total) protected TextView shipTotalView;

    @BindView(R.id.order_car_status) protected TextView carStatusView;

    @BindView(R.id.bid_start_city) protected TextView bidStartCityView;

    @BindView(R.id.bid_end_city) protected TextView bidEndCityView;

    @BindView(R.id.bid_price) protected TextView bidPriceView;

    @BindView(R.id.bid_time) protected TextView bidTimeView;

    @BindView(R.id.bid_company) protected TextView bidCompanyView;

    @BindView(R.id.bid_certificate) protected ImageView bidCertView;

    @BindView(R.id.bid_rating) protected RatingBar bidRatingBar;

    @BindView(R.id.company_reviews) protected TextView companyReviewsView;

    @BindView(R.id.bid_pickup_date) protected TextView pickupDateView;

    @BindView(R.id.bid_delivery_date) protected TextView deliveryDateView;

    @BindView(R.id.bid_transport_type) protected TextView transportTypeView;

    @BindView(R.id.bid_truck_type_label) protected TextView truckTypeLabel;

    @BindView(R.id.bid_truck_type) protected TextView truckTypeView;

    @BindView(R.id.bid_insurance_group) protected View insuranceGroup;

    @BindView(R.id.bid_insurance_standalone) protected TextView insuranceStandaloneView;

    @BindView(R.id.bid_insurance_text) protected TextView insuranceTextView;

    @BindView(R.id.bid_insurance) protected TextView insuranceCheckBox;

    @BindView(R.id.edit_insurance) protected TextView editInsuranceView;

    @BindView(R.id.insurance_help) protected TextView insuranceHelpView;

    @BindView(R.id.bid_description_group) protected View bidDescriptionGroup;

    @BindView(R.id.bid_description) protected TextView bidDescriptionView;

    @BindView(R.id.insurance_tips) protected TextView insuranceTipsView;

    @BindView(R.id.ship_contact_name) protected TextView shipContactNameView;

    @BindView(R.id.ship_contact_phone) protected TextView shipContactPhoneView;

    @BindView(R.id.order_pay_total) protected TextView orderPayTotalView;

    @BindView(R.id.order_pay_coupon) protected TextView orderPayCouponView;

    @BindView(R.id.order_pay_coupon_label) protected TextView orderPayCouponLabelView;

    @BindView(R.id.order_pay_balance) protected TextView orderPayBalanceView;

    @BindView(R.id.order_pay_deposit) protected TextView orderPayDepositView;

    @BindView(R.id.order_insurance_fee) protected TextView orderInsuranceFeeView;

    @BindView(R.id.order_insurance_fee_label) protected TextView orderInsuranceFeeLabel;

    @BindView(R.id.accept_bid) protected Button acceptBidButton;

    /**
     * Read from the intent on the first resume; a null value is how onResume tells the first
     * resume from later ones.
     */
    private Shipment shipment;

    private BidDetail bid;

    /**
     * Bid deposit minus the member's coupon, set in onResume. It can be zero or negative when the
     * coupon covers the deposit, and that selects the plain accept path.
     */
    private float depositDue;

    /**
     * Request handed to InsuranceFragment. onResume prepares a draft only when the bid defines no
     * insurance and a deposit is due; onInsuranceResult replaces it with the dialog's result.
     */
    private BookInsurance selectedInsurance;

    /**
     * Null until the insurance dialog first returns, then true or false. Boolean.TRUE.equals in
     * the paid chain treats null as not selected.
     */
    private Boolean insuranceSelected;

    /**
     * A draft Book holding the chosen insurance status and fee until the paid chain swaps in the
     * server's book. openOrderDetail and the chain's error handler rely on it having an id only
     * after that swap.
     */
    private Book currentBook;

    @OnClick(R.id.edit_contact)
    public void editContact() {
        // Seeds the dialog with whatever the contact views show now, so an edit starts from the
        // shipment's contact or from an earlier edit. The dialog answers through save.
        FragmentManager manager = getSupportFragmentManager();

        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putString("contact.name", shipContactNameView.getText().toString());
        args.putString("contact.phone", shipContactPhoneView.getText().toString());
        fragment.setArguments(args);
        fragment.show(manager, "fragment_contact");
    }

    @OnClick(R.id.edit_insurance)
    public void editInsurance() {
        // Passes the current request, which is null when onResume prepared none, and the dialog
        // answers through onInsuranceResult.
        FragmentManager manager = getSupportFragmentManager();

        InsuranceFragment fragment = new InsuranceFragment();
        Bundle args = new Bundle();
        args.putSerializable("insurance", selectedInsurance);
        fragment.setArguments(args);
        fragment.show(manager, "fragment_insurance");
    }

    @Override
    public void save(String contactName, String contactPhone) {
        // Only the views change here, because submitAcceptance reads the contact back from these
        // same views.
        shipContactNameView.setText(contactName);
        shipContactPhoneView.setText(contactPhone);
    }

    @Override
    public void onInsuranceResult(BookInsurance insurance) {
        // A null result means the user declined insurance.
        insuranceSelected = insurance != null;
        // The fee and status are kept on a draft book until the accept chain loads the real one.
        if (currentBook == null) {
            currentBook = new Book();
        }
        if (insuranceSelected) {
            selectedInsurance = insurance;
            currentBook.setInsuranceStatus(InsuranceStatus.APPLIED);
            // The fee is 0.001 of the insured amount with a floor of 100. An amount of 200000
            // gives 200, while 50000 gives 50, which is then raised to 100.
            currentBook.setInsuranceFee(selectedInsurance.getAmount() * 0.001f);
            if(currentBook.getInsuranceFee() < 100) {
                currentBook.setInsuranceFee(100F);
            }

            // With insurance chosen, the button label and summary change, the tips, standalone and
            // insurance texts are hidden, and the insurance group, help view and fee row are
            // shown.
            acceptBidButton.setText("接受报价并支付定金和保费");
            insuranceCheckBox.setText("已选择在线购买轿车运输险");
            insuranceTipsView.setVisibility(View.GONE);
            insuranceStandaloneView.setVisibility(View.GONE);
            insuranceTextView.setVisibility(View.GONE);
            insuranceGroup.setVisibility(View.VISIBLE);
            insuranceHelpView.setVisibility(View.VISIBLE);

            orderInsuranceFeeView.setText(priceFormat.format(currentBook.getInsuranceFee()));
            orderInsuranceFeeLabel.setVisibility(View.VISIBLE);
            orderInsuranceFeeView.setVisibility(View.VISIBLE);
        } else {
            // Declining stores NOINSURE with no fee, hides the insurance group and fee row, and
            // shows the tips text in their place.
            currentBook.setInsuranceStatus(InsuranceStatus.NOINSURE);
            currentBook.setInsuranceFee(null);
            acceptBidButton.setText("接受报价并支付定金");
            insuranceTipsView.setText("我已知悉：轿车运输过程中出现重大交通事故和火灾爆炸引起的损失，个人自己承担！");
            insuranceGroup.setVisibility(View.GONE);
            insuranceTipsView.setVisibility(View.VISIBLE);
            insuranceHelpView.setVisibility(View.GONE);

            orderInsuranceFeeLabel.setVisibility(View.GONE);
            orderInsuranceFeeView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the button, the menu item and onActivityResult. It validates the contact fields,
     * then picks a path on depositDue.
     */
    private void submitAcceptance() {
        // The name is checked before the phone. An empty field gets an inline error and focus, and
        // the method returns before any network call.
        if (StringUtils.isEmpty(shipContactNameView.getText())) {
            shipContactNameView.setError("联系人不能为空！");
            shipContactNameView.requestFocus();
            return;
        } else if (StringUtils.isEmpty(shipContactPhoneView.getText())) {
            shipContactPhoneView.setError("联系号码不能为空！");
            shipContactPhoneView.requestFocus();
            return;
        }
        Contact contact = new Contact();
        contact.setName(shipContactNameView.getText().toString());
        contact.setPhone(shipContactPhoneView.getText().toString());

        // A positive amount still due after the coupon goes through accept, then book lookup, then
        // the chosen insurance, then pay order, then payment. With zero or less due, only the plain
        // accept call is made.
        if (depositDue > 0) {
            // The form is swapped for the progress view before the first call; onNext or
            // handleAcceptError fades it back.
            AppUtils.crossFade(this, orderFormView, orderProgressView, true);
            // Accept the bid, then load the resulting book, send its insurance and load its payment
            // order.
            bidApi.acceptBid(bid.getId(), contact)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<Void, Observable<Book>>() {
                        @Override
                        public Observable<Book> call(Void aVoid) {
                            // The accept call emits no body, so the book it created is looked up
                            // by shipment id.
                            return bidApi.getBookByShipment(shipment.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    })
                    .flatMap(new Func1<Book, Observable<String>>() {
                        @Override
                        public Observable<String> call(Book book) {
                            // The insurance chosen on the draft book goes to the order before its pay
                            // order is fetched, so the pay order includes its fee.
                            Observable<BookInsurance> insured = Observable.just(null);
                            // Observable.just(null) lets the chain reach the pay-order fetch
                            // unchanged when no insurance was chosen. The created insurance value
                            // itself is not used.
                            if (Boolean.TRUE.equals(insuranceSelected)) {
                                book.setInsuranceStatus(currentBook.getInsuranceStatus());
                                book.setInsuranceFee(currentBook.getInsuranceFee());
                                // Links the request to the real book id before it is sent.
                                selectedInsurance.setBook(book.getId());
                                insured = insuranceApi.createInsurance(contact.getPhone(), shipment.getModel(), selectedInsurance);
                            }
                            // From here currentBook is the server's book, so openOrderDetail and
                            // onError see its id.
                            currentBook = book;
                            return insured.flatMap(new Func1<BookInsurance, Observable<String>>() {
                                @Override
                                public Observable<String> call(BookInsurance insurance) {
                                    // Runs only after the insurance call emits, so a failed
                                    // insurance call ends the chain in onError without a pay
                                    // order.
                                    return bidApi.getAlipayPayInfo(book.getId());
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    })
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // currentBook gets an id only after the book lookup succeeds. If it
                            // has none, the accept call or the book lookup failed, so the normal
                            // accept-error handling applies. Otherwise the bid was accepted and
                            // only the insurance or the pay order could not be sent or fetched.
                            if (currentBook == null || currentBook.getId() == null) {
                                handleAcceptError(e);
                            } else {
                                AppUtils.showToast(AcceptBidActivity.this, "获取订单信息失败，请联系客服！");
                                onPayFailure(null);
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            // Announces the accepted bid on the app event bus before payment
                            // starts. This activity implements BidAcceptCallback, whose
                            // onPaySuccess and onPayFailure both close the screen and open the
                            // order detail.
                            EventBus.INSTANCE.publish(new BaseRequest());
                            AppUtils.crossFade(AcceptBidActivity.this, orderFormView, orderProgressView, false);
                            paymentHelper.payWithOrderString(AcceptBidActivity.this, s);
                        }
                    });
        } else {
            // With nothing due, a successful accept announces the change and just closes the
            // screen, without any order detail.
            AppUtils.crossFade(this, orderFormView, orderProgressView, true);
            bidApi.acceptBid(bid.getId(), contact)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleAcceptError(e);
                        }

                        @Override
                        public void onNext(Void s) {
                            EventBus.INSTANCE.publish(new BaseRequest());
                            AcceptBidActivity.this.finish();
                        }
                    });
        }
    }

    /**
     * Restores the form first, then maps HTTP status codes: 401 opens the login screen, 406
     * reports that the user is not the owner, and any other code shows a generic error. A non-HTTP
     * error such as a network failure only restores the form.
     */
    private void handleAcceptError(Throwable e) {
        AppUtils.crossFade(this, orderFormView, orderProgressView, false);
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                case 401:
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                case 406:
                    AppUtils.showToast(this, "你不是车主，不可以接受报价！");
                    break;
                default:
                    AppUtils.showToast(this, "系统错误！");
            }
        }
    }

    @OnClick(R.id.accept_bid)
    public void acceptBid() {
        submitAcceptance();
    }

    @Override
    public void onPayFailure(BidResult result) {
        // Both pay outcomes finish and then try to open the order detail. A null result is also
        // passed when the chain failed after the book was found.
        finish();
        openOrderDetail();
    }

    public void openOrderDetail() {
        // Returns silently unless the shipment, a server book with an id and the bidding company's
        // id are all present. The company is fetched first because OrderDetailActivity takes
        // shipment, book and company as extras.
        if (shipment == null || currentBook == null || currentBook.getId() == null || bid.getCompanyId() == null) {
            return;
        }
        bidApi.getCompanyById(bid.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Company>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Company company) {
                        Intent intent = new Intent(AcceptBidActivity.this, OrderDetailActivity.class);
                        intent.putExtra("shipment", shipment);
                        intent.putExtra("book", currentBook);
                        intent.putExtra("company", company);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onPaySuccess(BidResult result) {
        finish();
        openOrderDetail();
    }

    @OnClick(R.id.chat)
    public void onChat() {
        // Requests a conversation between this shipment and the bidding company. On success,
        // ChatActivity starts with the conversation's fields plus the shipment name, full start
        // and end city names, and lister; on failure a toast is shown.
        bidApi.startConversation(shipment.getId(), bid.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Conversation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(AcceptBidActivity.this, "发起会话错误！");
                    }

                    @Override
                    public void onNext(Conversation conversation) {
                        startActivity(new Intent(AcceptBidActivity.this, ChatActivity.class)
                                .putExtra("conversation.id", conversation.getId())
                                .putExtra("conversation.member", conversation.getMember())
                                .putExtra("conversation.title", conversation.getTitle())
                                .putExtra("conversation.avatar", conversation.getAvatar())
                                .putExtra("shipment.id", conversation.getShipment())
                                .putExtra("shipment.name", shipment.getName())
                                .putExtra("shipment.startCity", addressFormatter.startFullName(shipment))
                                .putExtra("shipment.endCity", addressFormatter.endFullName(shipment))
                                .putExtra("shipment.listBy", shipment.getListBy()));
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned activity result, whatever its codes, re-runs the acceptance with the
        // current contact and insurance state.
        submitAcceptance();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds its views, and injection fills the
        // services that onResume uses.
        setContentView(R.layout.activity_accept_bid);
        YcbApplication.getInstance().getAppComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.accept_bid, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item is a second way to submit, handled the same as the button.
        if (item.getItemId() == R.id.action_accept_bid) {
            submitAcceptance();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onPageStart and onResume tracking calls in onResume.
        MobclickAgent.onPageEnd("Accept Bid");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Accept Bid");
        MobclickAgent.onResume(this);
        // Extras are read and the whole screen filled on the first resume only, so later resumes
        // keep the user's edits. A missing shipment or bid closes the screen.
        if (shipment == null && getIntent() != null && getIntent().getExtras() != null) {
            shipment = (Shipment) getIntent().getExtras().getSerializable("shipment");
            bid = (BidDetail) getIntent().getExtras().getSerializable("bid");

            if (shipment == null || bid == null) {
                finish();
                return;
            }

            // A missing deposit or coupon counts as 0. For example, a deposit of 500 with a coupon
            // of 200 leaves depositDue at 300, while a coupon of 600 leaves -100 and selects the
            // plain accept path.
            final float depositAmount =  bid.getDeposit() != null ? bid.getDeposit() : 0;
            final float couponAmount = userSession.getMember()!= null && userSession.getMember().getCoupon() != null ?
                    userSession.getMember().getCoupon() : 0;
            // Deposit left to pay once the member's coupon is applied.
            depositDue = depositAmount - couponAmount;

            shipIdView.setText(shipment.getId().toString());
            shipNameView.setText(shipment.getName());
            shipTotalView.setText(shipment.getTotal() + "辆");
            carStatusView.setText(shipment.getCarStatus());
            // The start region is shown in the accent color when the bid names a start city or
            // county that differs from the shipment's.
            if ((bid.getStartCity() != null && !bid.getStartCity().equals(shipment.getStartCity()))
                    || (bid.getStartCounty() != null && !bid.getStartCounty().equals(shipment.getStartCounty()))) {
                bidStartCityView.setTextColor(getResources().getColor(R.color.accent));
            }
            bidStartCityView.setText(addressFormatter.formatRegion(bid.getStartCity(), bid.getStartCounty()));
            bidEndCityView.setText(addressFormatter.formatRegion(bid.getEndCity(), bid.getEndCounty()));
            bidPriceView.setText(priceFormat.format(bid.getValue()));
            bidTimeView.setText(DateUtils.getRelativeTimeSpanString(bid.getCreateDate().getTime()));
            bidCompanyView.setText(bid.getCompanyName());
            bidCertView.setVisibility(CompanyStatus.VERIFIED.equals(bid.getCompanyStatus()) ? View.VISIBLE : View.GONE);
            bidRatingBar.setRating(bid.getCompanyScore());
            companyReviewsView.setText(String.valueOf(bid.getCompanyReviews()));
            pickupDateView.setText(AppUtils.describeDateType(bid.getPickupDateType(), bid.getPickupDate1(), bid.getPickupDate2(), bid.getPickupDays()));
            deliveryDateView.setText(AppUtils.describeDateType(bid.getDeliveryDateType(), bid.getDeliveryDate1(), bid.getDeliveryDate2(), bid.getDeliveryDays()));
            // A bid without a transport type counts as trucking, and the truck type row is shown
            // only for trucking bids that name a truck type.
            final TransportType transportType = bid.getTransportType() == null ? TransportType.TRUCKING : bid.getTransportType();
            transportTypeView.setText(transportType.toString());
            if (bid.getTruckType() != null && TransportType.TRUCKING.equals(transportType)) {
                truckTypeView.setText(bid.getTruckType().toString());
                truckTypeView.setVisibility(View.VISIBLE);
                truckTypeLabel.setVisibility(View.VISIBLE);
            }
            // The full-cover text is built from the shipment's value through a format string
            // resource.
            final String fullInsurance = String.format(getResources().getString(R.string.place_bid_insurance_full), shipment.getValue());
            // For insurance the bid offers, BASIC and FULL hide the standalone note and other
            // defined types show it. BASIC and STANDALONE_BASIC show the minimum insurance amount,
            // and every other defined type shows the full-cover text.
            if (bid.getInsuranceType() != null && !bid.getInsuranceType().equals(InsuranceType.NODEFINED)) {
                if (bid.getInsuranceType().equals(InsuranceType.BASIC) || bid.getInsuranceType().equals(InsuranceType.FULL)) {
                    insuranceStandaloneView.setVisibility(View.GONE);
                } else {
                    insuranceStandaloneView.setVisibility(View.VISIBLE);
                }

                if(bid.getInsuranceType().equals(InsuranceType.BASIC) || bid.getInsuranceType().equals(InsuranceType.STANDALONE_BASIC)) {
                    insuranceTextView.setText(userSession.getMinInsurance() + "万运输险");
                }else {
                    insuranceTextView.setText(fullInsurance);
                }

                insuranceGroup.setVisibility(View.VISIBLE);
            } else {
                insuranceGroup.setVisibility(View.GONE);
                // With no insurance from the bid and a deposit due, a draft request is prepared
                // for the optional purchase dialog. With nothing due, none is built and
                // editInsurance passes null.
                if (depositDue > 0) {
                    selectedInsurance = new BookInsurance();
                    selectedInsurance.setApplicantName("示例物流");
                    selectedInsurance.setGoodsCount(shipment.getTotal());
                    // Removes the count text written to shipTotalView above from the shipment
                    // name, so this must run after that setText.
                    selectedInsurance.setGoodsName(shipment.getName().replace(shipTotalView.getText(), ""));
                    // A positive value is scaled by 10000, so 20 gives an amount of 200000 and,
                    // through onInsuranceResult, a fee of 200. Otherwise the amount stays unset.
                    if (shipment.getValue() != null && shipment.getValue().intValue() > 0) {
                        selectedInsurance.setAmount(shipment.getValue().intValue() * 10000f);
                    }
                    insuranceTipsView.setVisibility(View.VISIBLE);
                }

            }

            if (!StringUtils.isEmpty(bid.getDescription())) {
                bidDescriptionView.setText(bid.getDescription());
                bidDescriptionGroup.setVisibility(View.VISIBLE);
            }

            // Prefills the contact from the shipment; the user can change it through editContact.
            if (shipment.getContact() != null) {
                shipContactNameView.setText(shipment.getContact().getName());
                shipContactPhoneView.setText(shipment.getContact().getPhone());
            }

            // Balance is the bid price minus the full deposit, without the coupon: a price of 5000
            // and a deposit of 500 give 4500.
            orderPayTotalView.setText(priceFormat.format(bid.getValue()));
            orderPayCouponView.setText(priceFormat.format(couponAmount));
            orderPayCouponLabelView.setVisibility(couponAmount > 0 ? View.VISIBLE : View.GONE);
            orderPayCouponView.setVisibility(couponAmount > 0 ? View.VISIBLE : View.GONE);
            orderPayBalanceView.setText(priceFormat.format(bid.getValue() - depositAmount));
            orderPayDepositView.setText(priceFormat.format(depositDue));
            // The deposit row shows depositDue and is hidden at zero or below, matching the plain
            // accept path.
            orderPayDepositView.setVisibility(depositDue > 0 ? View.VISIBLE : View.GONE);
            acceptBidButton.setText(depositDue > 0 ? "接受报价并支付定金" : "接受报价");
        }
    }
}
