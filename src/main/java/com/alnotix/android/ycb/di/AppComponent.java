/*
 * Declares the application's Dagger object graph, built from AppModule and NetworkModule and
 * scoped @Singleton. Each binding those modules mark @Singleton is created once per component
 * instance and shared by every object injected through that instance. Every method is a
 * members-injection method: passing an existing object fills its @Inject fields and methods from
 * the graph and returns nothing. The targets are AliMessageReceiver, YcbApplication, activities,
 * fragments and list adapters. Each target must call its matching inject method before reading
 * injected fields, which stay unset until then.
 */
package com.alnotix.android.ycb.di;

import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.di2.AppModule;
import com.alnotix.android.ycb.push.AliMessageReceiver;
import com.alnotix.android.ycb.ui.AboutActivity;
import com.alnotix.android.ycb.ui.AcceptBidActivity;
import com.alnotix.android.ycb.ui.CarrierBidFragment;
import com.alnotix.android.ycb.ui.CarrierBookFragment;
import com.alnotix.android.ycb.ui.CarrierRegistActivity;
import com.alnotix.android.ycb.ui.ChangePhoneActivity;
import com.alnotix.android.ycb.ui.CityRateActivity;
import com.alnotix.android.ycb.ui.ContactFragment;
import com.alnotix.android.ycb.ui.DealerRegistActivity;
import com.alnotix.android.ycb.ui.DriverActivity;
import com.alnotix.android.ycb.ui.FeedbackActivity;
import com.alnotix.android.ycb.ui.IdentityActivity;
import com.alnotix.android.ycb.ui.InputTipsActivity;
import com.alnotix.android.ycb.ui.InsuranceFragment;
import com.alnotix.android.ycb.ui.LoginActivity;
import com.alnotix.android.ycb.ui.MainActivity;
import com.alnotix.android.ycb.ui.MyFeedbackActivity;
import com.alnotix.android.ycb.ui.MyShipmentActivity;
import com.alnotix.android.ycb.ui.OfferFragment;
import com.alnotix.android.ycb.ui.OrderDetailActivity;
import com.alnotix.android.ycb.ui.PasswordFragment;
import com.alnotix.android.ycb.ui.PickListActivity;
import com.alnotix.android.ycb.ui.PlaceBidFragment;
import com.alnotix.android.ycb.ui.PlaceBidTimeFragment;
import com.alnotix.android.ycb.ui.PlaceOrderActivity;
import com.alnotix.android.ycb.ui.PublishCarFragment;
import com.alnotix.android.ycb.ui.PublishOfferActivity;
import com.alnotix.android.ycb.ui.PublishTowActivity;
import com.alnotix.android.ycb.ui.PublishedActivity;
import com.alnotix.android.ycb.ui.QuoteActivity;
import com.alnotix.android.ycb.ui.QuoteResultActivity;
import com.alnotix.android.ycb.ui.RefundFragment;
import com.alnotix.android.ycb.ui.SeriesActivity;
import com.alnotix.android.ycb.ui.SettingsActivity;
import com.alnotix.android.ycb.ui.ShipmentBidFragment;
import com.alnotix.android.ycb.ui.ShipmentDetailActivity;
import com.alnotix.android.ycb.ui.ShipmentDetailFragment;
import com.alnotix.android.ycb.ui.ShipmentFragment;
import com.alnotix.android.ycb.ui.TowDetailActivity;
import com.alnotix.android.ycb.ui.TowFragment;
import com.alnotix.android.ycb.ui.TrackActivity;
import com.alnotix.android.ycb.ui.VerifyCodeFragment;
import com.alnotix.android.ycb.ui.chat.ChatFragment;
import com.alnotix.android.ycb.ui.conversation.ConversationFragment;
import com.alnotix.android.ycb.widget.BidAdapter;
import com.alnotix.android.ycb.widget.CarrierBidAdapter;
import com.alnotix.android.ycb.widget.CarrierBookAdapter;
import com.alnotix.android.ycb.widget.CityRateAdapter;
import com.alnotix.android.ycb.widget.CompanyImageAdapter;
import com.alnotix.android.ycb.widget.HotCityAdapter;
import com.alnotix.android.ycb.widget.ImageGridAdapter;
import com.alnotix.android.ycb.widget.JiuyuanAdapter;
import com.alnotix.android.ycb.widget.MyFeedbackAdapter;
import com.alnotix.android.ycb.widget.MyShipmentAdapter;
import com.alnotix.android.ycb.widget.OfferAdapter;
import com.alnotix.android.ycb.widget.RateAdapter;
import com.alnotix.android.ycb.widget.SeriesAdapter;
import com.alnotix.android.ycb.widget.ShipmentAdapter;
import com.alnotix.android.ycb.wxapi.WXEntryActivity;
import com.alnotix.android.ycb.wxapi.WXPayEntryActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {
    // Injection follows the declared parameter type. A subclass passed here gets only the members
    // visible on that declared type, so a new subclass with its own @Inject fields needs its own
    // method.
    void inject(AliMessageReceiver aliMessageReceiver);

    void inject(YcbApplication ycbApplication);

    // The activity targets start here. These overloads differ only in parameter type, and Java
    // picks one at the call site, so the argument must be statically typed as one of the listed
    // classes. A call through a plain Activity reference matches no overload and does not compile.
    void inject(AcceptBidActivity acceptBidActivity);

    void inject(AboutActivity aboutActivity);

    void inject(ChangePhoneActivity changePhoneActivity);

    void inject(CarrierRegistActivity carrierRegistActivity);

    void inject(CityRateActivity cityRateActivity);

    void inject(DealerRegistActivity dealerRegistActivity);

    void inject(DriverActivity driverActivity);

    void inject(FeedbackActivity feedbackActivity);

    void inject(IdentityActivity identityActivity);

    void inject(InputTipsActivity inputTipsActivity);

    void inject(LoginActivity loginActivity);

    void inject(MainActivity mainActivity);

    void inject(MyFeedbackActivity myFeedbackActivity);

    void inject(MyShipmentActivity myShipmentActivity);

    void inject(OrderDetailActivity orderDetailActivity);

    void inject(PickListActivity pickListActivity);

    void inject(PlaceOrderActivity placeOrderActivity);

    // These two targets are named by fully qualified type instead of an import. They resolve to
    // the same ui package as the activities above.
    void inject(com.alnotix.android.ycb.ui.PriceQuoteActivity priceQuoteActivity);

    void inject(com.alnotix.android.ycb.ui.RegistActivity registActivity);

    void inject(PublishOfferActivity publishOfferActivity);

    void inject(PublishTowActivity publishTowActivity);

    void inject(PublishedActivity publishedActivity);

    void inject(QuoteActivity quoteActivity);

    void inject(QuoteResultActivity quoteResultActivity);

    void inject(SeriesActivity seriesActivity);

    void inject(SettingsActivity settingsActivity);

    void inject(ShipmentDetailActivity shipmentDetailActivity);

    void inject(TowDetailActivity towDetailActivity);

    void inject(TrackActivity trackActivity);

    void inject(WXEntryActivity wXEntryActivity);

    void inject(WXPayEntryActivity wXPayEntryActivity);

    // The fragment targets start here. Dagger sets a fragment's fields only when this method runs,
    // so any code that reads them must run after the call.
    void inject(ChatFragment chatFragment);

    void inject(CarrierBidFragment carrierBidFragment);

    void inject(CarrierBookFragment carrierBookFragment);

    void inject(ContactFragment contactFragment);

    void inject(ConversationFragment conversationFragment);

    void inject(InsuranceFragment insuranceFragment);

    void inject(OfferFragment offerFragment);

    void inject(PasswordFragment passwordFragment);

    void inject(PlaceBidFragment placeBidFragment);

    void inject(PlaceBidTimeFragment placeBidTimeFragment);

    void inject(PublishCarFragment publishCarFragment);

    void inject(RefundFragment refundFragment);

    void inject(ShipmentBidFragment shipmentBidFragment);

    void inject(ShipmentDetailFragment shipmentDetailFragment);

    void inject(ShipmentFragment shipmentFragment);

    void inject(TowFragment towFragment);

    void inject(VerifyCodeFragment verifyCodeFragment);

    // The adapter targets start here. Adapters are injected the same way as the screens, so the
    // @Singleton objects an adapter receives are the same instances other targets receive from
    // that component instance.
    void inject(BidAdapter bidAdapter);

    void inject(CarrierBidAdapter carrierBidAdapter);

    void inject(CarrierBookAdapter carrierBookAdapter);

    void inject(CityRateAdapter cityRateAdapter);

    void inject(CompanyImageAdapter companyImageAdapter);

    void inject(HotCityAdapter hotCityAdapter);

    void inject(ImageGridAdapter imageGridAdapter);

    void inject(JiuyuanAdapter jiuyuanAdapter);

    void inject(MyFeedbackAdapter myFeedbackAdapter);

    void inject(MyShipmentAdapter myShipmentAdapter);

    void inject(OfferAdapter offerAdapter);

    void inject(RateAdapter rateAdapter);

    void inject(SeriesAdapter seriesAdapter);

    // Adding a target type means adding one more method here. Removing a method while a class
    // still calls it breaks compilation of that caller.
    void inject(ShipmentAdapter shipmentAdapter);
}
