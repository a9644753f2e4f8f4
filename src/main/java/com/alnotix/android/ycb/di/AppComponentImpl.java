/*
 * Builds and holds one object graph of shared services (HTTP client, account and API services,
 * payment, storage, image loading, label maps, number format) and pushes them into activities,
 * fragments, adapters, receivers and the application when an inject overload is called. The
 * constructor wires every provider field once in initialize, in dependency order, so that each
 * field is assigned before a later field's factory captures it. All provider fields except
 * sharedPreferences are wrapped with DoubleCheck.provider, so their first get() creates the object
 * and later calls return that same instance. SharedPreferences, NotificationManager,
 * TelephonyManager and the two view-model factories are instead rebuilt on every request.
 * Instances come only from the nested Builder, which needs a NetworkModule and creates an
 * AppModule if none is given.
 */
package com.alnotix.android.ycb.di;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.alnotix.android.ycb.ApplicationMembersInjector;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AccountServiceFactory;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.AddressFormatterFactory;
import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.data.FileUploadApi;
import com.alnotix.android.ycb.data.OssStorage;
import com.alnotix.android.ycb.data.OssStorageFactory;
import com.alnotix.android.ycb.data.StsCredentialProvider;
import com.alnotix.android.ycb.data.StsCredentialProviderFactory;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.di2.AppModule;
import com.alnotix.android.ycb.di2.ContextFactory;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideAuthApiFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideBidStatusLabelsFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideChatViewModelFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideCityNamesFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideConversationViewModelFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideHttpClientFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideImageLoaderFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideJiuyuanStatusLabelsFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideMemberTypeLabelsFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideNumberFormatFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideShipmentStatusColorsFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideShipmentStatusLabelsFactory;
import com.alnotix.android.ycb.di.module.NetworkModule_ProvideWebApiFactory;
import com.alnotix.android.ycb.di2.NotificationManagerFactory;
import com.alnotix.android.ycb.di2.RepositoryFactory;
import com.alnotix.android.ycb.di2.SharedPreferencesFactory;
import com.alnotix.android.ycb.di2.WxApiFactory;
import com.alnotix.android.ycb.model.BidStatus;
import com.alnotix.android.ycb.model.JiuyuanStatus;
import com.alnotix.android.ycb.model.MemberType;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.pay.AliPayService;
import com.alnotix.android.ycb.pay.AliPayServiceFactory;
import com.alnotix.android.ycb.push.AliMessageReceiver;
import com.alnotix.android.ycb.push.AliMessageReceiverMembersInjector;
import com.alnotix.android.ycb.ui.AboutActivity;
import com.alnotix.android.ycb.ui.AboutActivity_MembersInjector;
import com.alnotix.android.ycb.ui.AcceptBidActivity;
import com.alnotix.android.ycb.ui.AcceptBidActivity_MembersInjector;
import com.alnotix.android.ycb.ui.CarrierBidFragment;
import com.alnotix.android.ycb.ui.CarrierBidFragment_MembersInjector;
import com.alnotix.android.ycb.ui.CarrierBookFragment;
import com.alnotix.android.ycb.ui.CarrierBookFragmentInjector;
import com.alnotix.android.ycb.ui.CarrierRegistActivity;
import com.alnotix.android.ycb.ui.ChangePhoneActivity;
import com.alnotix.android.ycb.ui.ChangePhoneActivityInjector;
import com.alnotix.android.ycb.ui.CityRateActivity;
import com.alnotix.android.ycb.ui.CityRateActivityInjector;
import com.alnotix.android.ycb.ui.CompanyRegistActivityInjector;
import com.alnotix.android.ycb.ui.ContactFragment;
import com.alnotix.android.ycb.ui.DealerRegistActivity;
import com.alnotix.android.ycb.ui.DriverActivity;
import com.alnotix.android.ycb.ui.DriverActivityMembersInjector;
import com.alnotix.android.ycb.ui.FeedbackActivity;
import com.alnotix.android.ycb.ui.FeedbackActivityMembersInjector;
import com.alnotix.android.ycb.ui.IdentityActivity;
import com.alnotix.android.ycb.ui.IdentityActivityMembersInjector;
import com.alnotix.android.ycb.ui.InputTipsActivity;
import com.alnotix.android.ycb.ui.InsuranceFragment;
import com.alnotix.android.ycb.ui.InsuranceFragmentMembersInjector;
import com.alnotix.android.ycb.ui.LoginActivity;
import com.alnotix.android.ycb.ui.LoginActivityMembersInjector;
import com.alnotix.android.ycb.ui.MainActivity;
import com.alnotix.android.ycb.ui.MainActivityMembersInjector;
import com.alnotix.android.ycb.ui.MyFeedbackActivity;
import com.alnotix.android.ycb.ui.MyFeedbackActivityMembersInjector;
import com.alnotix.android.ycb.ui.MyShipmentActivity;
import com.alnotix.android.ycb.ui.MyShipmentActivityMembersInjector;
import com.alnotix.android.ycb.ui.OfferFragment;
import com.alnotix.android.ycb.ui.OfferFragment_MembersInjector;
import com.alnotix.android.ycb.ui.OrderDetailActivity;
import com.alnotix.android.ycb.ui.OrderDetailActivity_MembersInjector;
import com.alnotix.android.ycb.ui.PasswordFragment;
import com.alnotix.android.ycb.ui.PasswordFragment_MembersInjector;
import com.alnotix.android.ycb.ui.PickListActivity;
import com.alnotix.android.ycb.ui.PlaceBidFragment;
import com.alnotix.android.ycb.ui.PlaceBidFragment_MembersInjector;
import com.alnotix.android.ycb.ui.PlaceBidTimeFragment;
import com.alnotix.android.ycb.ui.PlaceOrderActivity;
import com.alnotix.android.ycb.ui.PlaceOrderActivity_MembersInjector;
import com.alnotix.android.ycb.ui.PublishCarFragment;
import com.alnotix.android.ycb.ui.PublishCarFragment_MembersInjector;
import com.alnotix.android.ycb.ui.PublishOfferActivity;
import com.alnotix.android.ycb.ui.PublishOfferActivity_MembersInjector;
import com.alnotix.android.ycb.ui.PublishTowActivity;
import com.alnotix.android.ycb.ui.PublishTowActivityInjector;
import com.alnotix.android.ycb.ui.PublishedActivity;
import com.alnotix.android.ycb.ui.PublishedActivityInjector;
import com.alnotix.android.ycb.ui.QuoteActivity;
import com.alnotix.android.ycb.ui.QuoteActivityInjector;
import com.alnotix.android.ycb.ui.QuoteResultActivity;
import com.alnotix.android.ycb.ui.QuoteResultActivityInjector;
import com.alnotix.android.ycb.ui.RefundFragment;
import com.alnotix.android.ycb.ui.RefundFragmentInjector;
import com.alnotix.android.ycb.ui.SeriesActivity;
import com.alnotix.android.ycb.ui.SeriesActivityInjector;
import com.alnotix.android.ycb.ui.SettingsActivity;
import com.alnotix.android.ycb.ui.SettingsActivityMembersInjector;
import com.alnotix.android.ycb.ui.ShipmentBidFragment;
import com.alnotix.android.ycb.ui.ShipmentBidFragmentMembersInjector;
import com.alnotix.android.ycb.ui.ShipmentDetailActivity;
import com.alnotix.android.ycb.ui.ShipmentDetailActivityMembersInjector;
import com.alnotix.android.ycb.ui.ShipmentDetailFragment;
import com.alnotix.android.ycb.ui.ShipmentDetailFragmentMembersInjector;
import com.alnotix.android.ycb.ui.ShipmentFragment;
import com.alnotix.android.ycb.ui.ShipmentFragmentMembersInjector;
import com.alnotix.android.ycb.ui.TowDetailActivity;
import com.alnotix.android.ycb.ui.TowDetailActivityMembersInjector;
import com.alnotix.android.ycb.ui.TowFragment;
import com.alnotix.android.ycb.ui.TowFragmentMembersInjector;
import com.alnotix.android.ycb.ui.TrackActivity;
import com.alnotix.android.ycb.ui.TrackActivityMembersInjector;
import com.alnotix.android.ycb.ui.VerifyCodeFragment;
import com.alnotix.android.ycb.ui.VerifyCodeFragmentMembersInjector;
import com.alnotix.android.ycb.ui.chat.ChatFragment;
import com.alnotix.android.ycb.ui.chat.ChatFragmentMembersInjector;
import com.alnotix.android.ycb.ui.chat.ChatViewModel;
import com.alnotix.android.ycb.ui.chat.ChatViewModelFactory;
import com.alnotix.android.ycb.ui.chat.ChatViewModelMembersInjector;
import com.alnotix.android.ycb.ui.conversation.ConversationFragment;
import com.alnotix.android.ycb.ui.conversation.ConversationFragmentMembersInjector;
import com.alnotix.android.ycb.ui.conversation.ConversationViewModel;
import com.alnotix.android.ycb.ui.conversation.ConversationViewModel_Factory;
import com.alnotix.android.ycb.ui.conversation.ConversationViewModel_MembersInjector;
import com.alnotix.android.ycb.widget.BidAdapter;
import com.alnotix.android.ycb.widget.BidAdapter_MembersInjector;
import com.alnotix.android.ycb.widget.CarrierBidAdapter;
import com.alnotix.android.ycb.widget.CarrierBidAdapterMembersInjector;
import com.alnotix.android.ycb.widget.CarrierBookAdapter;
import com.alnotix.android.ycb.widget.CarrierBookAdapterMembersInjector;
import com.alnotix.android.ycb.widget.CityRateAdapter;
import com.alnotix.android.ycb.widget.CityRateAdapterMembersInjector;
import com.alnotix.android.ycb.widget.CompanyImageAdapter;
import com.alnotix.android.ycb.widget.CompanyImageAdapterMembersInjector;
import com.alnotix.android.ycb.widget.HotCityAdapter;
import com.alnotix.android.ycb.widget.HotCityAdapterMembersInjector;
import com.alnotix.android.ycb.widget.ImageGridAdapter;
import com.alnotix.android.ycb.widget.ImageGridAdapterMembersInjector;
import com.alnotix.android.ycb.widget.JiuyuanAdapter;
import com.alnotix.android.ycb.widget.JiuyuanAdapterInjector;
import com.alnotix.android.ycb.widget.MyFeedbackAdapter;
import com.alnotix.android.ycb.widget.MyFeedbackAdapterInjector;
import com.alnotix.android.ycb.widget.MyShipmentAdapter;
import com.alnotix.android.ycb.widget.MyShipmentAdapter_MembersInjector;
import com.alnotix.android.ycb.widget.OfferAdapter;
import com.alnotix.android.ycb.widget.OfferAdapter_MembersInjector;
import com.alnotix.android.ycb.widget.RateAdapter;
import com.alnotix.android.ycb.widget.RateAdapter_MembersInjector;
import com.alnotix.android.ycb.widget.SeriesAdapter;
import com.alnotix.android.ycb.widget.SeriesAdapterMembersInjector;
import com.alnotix.android.ycb.widget.ShipmentAdapter;
import com.alnotix.android.ycb.widget.ShipmentAdapterMembersInjector;
import com.alnotix.android.ycb.wxapi.WXEntryActivity;
import com.alnotix.android.ycb.wxapi.WXEntryActivityMembersInjector;
import com.alnotix.android.ycb.wxapi.WXPayEntryActivity;
import com.alnotix.android.ycb.wxapi.WXPayEntryActivityMembersInjector;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import okhttp3.OkHttpClient;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponentImpl implements AppComponent {
  /**
   * Cached provider of the Context taken from appModule; most other factories read it, so
   * initialize assigns it first.
   */
  private Provider<Context> context;
  
  /**
   * Unscoped provider; it is captured by the HTTP client, tokenStore and apiService factories,
   * while the inject helpers call provideSharedPreferences directly.
   */
  private Provider<SharedPreferences> sharedPreferences;
  
  /**
   * Despite its name this holds the cached OkHttpClient, built from networkModule and
   * sharedPreferences; tokenStore, viewModelFactory, api and picasso are all built on top of it.
   */
  private Provider<OkHttpClient> retrofit;
  
  /**
   * Cached YcbService built from the OkHttpClient and sharedPreferences; most inject helpers hand
   * it over through their injectApiService method.
   */
  private Provider<YcbService> tokenStore;
  
  /**
   * Cached AccountService built from sharedPreferences and tokenStore, so one instance is shared
   * by every screen that takes an account service.
   */
  private Provider<AccountService> apiService;
  
  /**
   * Cached IWXAPI built from networkModule and the context; it reaches login, settings, order
   * detail, published and pay entry screens.
   */
  private Provider<IWXAPI> wxApi;
  
  /**
   * Cached Integer-to-String map from the city-names factory; the inject helpers pass it to their
   * injectCities methods, and the AddressFormatter is built from it.
   */
  private Provider<Map<Integer, String>> errorMessages;
  
  /**
   * Cached AddressFormatter built from errorMessages; it reaches targets through their
   * injectShipmentService methods and is also the input of the AliPayService.
   */
  private Provider<AddressFormatter> preferenceHelper;
  
  /**
   * Cached AliPayService built from the AddressFormatter in preferenceHelper.
   */
  private Provider<AliPayService> repository;
  
  /**
   * Cached FileUploadApi built from networkModule and the OkHttpClient; only the
   * CarrierBookFragment receives it, through injectAliyunOssService.
   */
  private Provider<FileUploadApi> viewModelFactory;
  
  /**
   * Cached ShipmentStatus-to-label map read from the context; shipment adapters, order detail and
   * shipment detail screens take it.
   */
  private Provider<Map<ShipmentStatus, String>> shipmentStatusLabels;
  
  /**
   * Cached ShipmentStatus-to-Integer map from the context, given to adapters beside the label map
   * through injectShipmentStatusColor.
   */
  private Provider<Map<ShipmentStatus, Integer>> shipmentStatusColors;
  
  /**
   * Cached BidStatus label map; only BidAdapter and CarrierBidAdapter receive it.
   */
  private Provider<Map<BidStatus, String>> bidStatusLabels;
  
  /**
   * Cached NumberFormat from networkModule; because it is a single instance it is shared by every
   * screen and adapter that takes a currency format.
   */
  private Provider<NumberFormat> numberFormat;
  
  /**
   * Cached StsCredentialProvider built from tokenStore; nothing is injected with it directly, it
   * only feeds ossStorage.
   */
  private Provider<StsCredentialProvider> stsCredentialProvider;
  
  /**
   * Cached OssStorage built from the context and the STS credential provider.
   */
  private Provider<OssStorage> ossStorage;
  
  private Provider<Map<MemberType, String>> memberTypeLabels;
  
  /**
   * Cached ApiService built by RepositoryFactory from networkModule and the OkHttpClient; company
   * registration and identity screens receive it through injectYcbService, AcceptBidActivity
   * through injectInsuranceApi.
   */
  private Provider<ApiService> api;
  
  private Provider<Map<JiuyuanStatus, String>> jiuyuanStatusLabels;
  
  /**
   * Cached Picasso built from the context and the OkHttpClient, so image loading goes through the
   * same client as the API calls.
   */
  private Provider<Picasso> picasso;
  
  /**
   * Kept after construction because the unscoped SharedPreferences, NotificationManager and
   * TelephonyManager calls pass it to their factories on every request.
   */
  private final AppModule appModule;
  
  /**
   * Kept after construction because the two view-model factory methods pass it on every call.
   */
  private final NetworkModule networkModule;
  
  /**
   * Uses CompanyRegistActivityInjector, the same helper as the dealer variant, with the same five
   * values; the YcbService goes in through injectApiService and the ApiService through
   * injectYcbService.
   */
  private CarrierRegistActivity injectCarrierRegistActivity(CarrierRegistActivity instance) {
    CompanyRegistActivityInjector.injectApiService(instance, tokenStore.get());
    CompanyRegistActivityInjector.injectYcbService(instance, api.get());
    CompanyRegistActivityInjector.injectAccountService(instance, apiService.get());
    CompanyRegistActivityInjector.injectOssService(instance, ossStorage.get());
    CompanyRegistActivityInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  /**
   * Receives a freshly produced SharedPreferences on each injection, while the YcbService and
   * AccountService are the shared cached instances.
   */
  private ChangePhoneActivity injectChangePhoneActivity(ChangePhoneActivity instance) {
    ChangePhoneActivityInjector.injectSharedPreferences(instance, provideSharedPreferences());
    ChangePhoneActivityInjector.injectApiService(instance, tokenStore.get());
    ChangePhoneActivityInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  /**
   * The factory passed first is a new ViewModelProvider.Factory wrapping a new ChatViewModel, so
   * each fragment injection builds its own view model rather than sharing one.
   */
  private ChatFragment injectChatFragment(ChatFragment instance) {
    ChatFragmentMembersInjector.injectFactory(instance, chatViewModelFactory());
    ChatFragmentMembersInjector.injectApiService(instance, tokenStore.get());
    ChatFragmentMembersInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  /**
   * Gives the view model the shared YcbService; it is called only from newChatViewModel.
   */
  private ChatViewModel injectChatViewModel(ChatViewModel instance) {
    ChatViewModelMembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  /**
   * Passes the city-name map from errorMessages and the YcbService.
   */
  private CityRateActivity injectCityRateActivity(CityRateActivity instance) {
    CityRateActivityInjector.injectCities(instance, errorMessages.get());
    CityRateActivityInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  /**
   * Gives the adapter the city-name map and the one shared NumberFormat.
   */
  private CityRateAdapter injectCityRateAdapter(CityRateAdapter instance) {
    CityRateAdapterMembersInjector.injectCities(instance, errorMessages.get());
    CityRateAdapterMembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    return instance;
  }

  /**
   * Both image adapters get the same Picasso and OssStorage instances, so images load through one
   * client and one credential provider.
   */
  private CompanyImageAdapter injectCompanyImageAdapter(CompanyImageAdapter instance) {
    CompanyImageAdapterMembersInjector.injectPicasso(instance, picasso.get());
    CompanyImageAdapterMembersInjector.injectOssService(instance, ossStorage.get());
    return instance;
  }

  /**
   * Like the chat fragment, each injection builds a new ConversationViewModel inside a new
   * factory; the AddressFormatter goes in through injectShipmentService.
   */
  private ConversationFragment injectConversationFragment(ConversationFragment instance) {
    ConversationFragmentMembersInjector.injectViewModelFactory(instance, conversationViewModelFactory());
    ConversationFragmentMembersInjector.injectApiService(instance, tokenStore.get());
    ConversationFragmentMembersInjector.injectShipmentService(instance, preferenceHelper.get());
    return instance;
  }

  private ConversationViewModel injectConversationViewModel(ConversationViewModel instance) {
    ConversationViewModel_MembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  /**
   * Identical to the carrier registration helper; both registration screens get the same cached
   * services.
   */
  private DealerRegistActivity injectDealerRegistActivity(DealerRegistActivity instance) {
    CompanyRegistActivityInjector.injectApiService(instance, tokenStore.get());
    CompanyRegistActivityInjector.injectYcbService(instance, api.get());
    CompanyRegistActivityInjector.injectAccountService(instance, apiService.get());
    CompanyRegistActivityInjector.injectOssService(instance, ossStorage.get());
    CompanyRegistActivityInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  private HotCityAdapter injectHotCityAdapter(HotCityAdapter instance) {
    HotCityAdapterMembersInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  private DriverActivity injectDriverActivity(DriverActivity instance) {
    DriverActivityMembersInjector.injectApiService(instance, tokenStore.get());
    DriverActivityMembersInjector.injectPicasso(instance, picasso.get());
    return instance;
  }

  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    FeedbackActivityMembersInjector.injectApiService(instance, tokenStore.get());
    FeedbackActivityMembersInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  /**
   * Takes six values, the widest set of account and storage services given to any one screen here
   * apart from order detail and settings.
   */
  private IdentityActivity injectIdentityActivity(IdentityActivity instance) {
    IdentityActivityMembersInjector.injectApiService(instance, tokenStore.get());
    IdentityActivityMembersInjector.injectYcbService(instance, api.get());
    IdentityActivityMembersInjector.injectAccountService(instance, apiService.get());
    IdentityActivityMembersInjector.injectOssService(instance, ossStorage.get());
    IdentityActivityMembersInjector.injectCities(instance, errorMessages.get());
    IdentityActivityMembersInjector.injectMemberTypes(instance, memberTypeLabels.get());
    return instance;
  }

  private ImageGridAdapter injectImageGridAdapter(ImageGridAdapter instance) {
    ImageGridAdapterMembersInjector.injectPicasso(instance, picasso.get());
    ImageGridAdapterMembersInjector.injectOssService(instance, ossStorage.get());
    return instance;
  }

  private InsuranceFragment injectInsuranceFragment(InsuranceFragment instance) {
    InsuranceFragmentMembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    return instance;
  }

  private JiuyuanAdapter injectJiuyuanAdapter(JiuyuanAdapter instance) {
    JiuyuanAdapterInjector.injectJiuyuanStatus(instance, jiuyuanStatusLabels.get());
    return instance;
  }

  /**
   * Gets a fresh SharedPreferences plus the cached AccountService, YcbService and IWXAPI.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivityMembersInjector.injectSharedPreferences(instance, provideSharedPreferences());
    LoginActivityMembersInjector.injectAccountService(instance, apiService.get());
    LoginActivityMembersInjector.injectApiService(instance, tokenStore.get());
    LoginActivityMembersInjector.injectWxpayApi(instance, wxApi.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityMembersInjector.injectSharedPreferences(instance, provideSharedPreferences());
    MainActivityMembersInjector.injectApiService(instance, tokenStore.get());
    MainActivityMembersInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  private MyFeedbackActivity injectMyFeedbackActivity(MyFeedbackActivity instance) {
    MyFeedbackActivityMembersInjector.injectCities(instance, errorMessages.get());
    MyFeedbackActivityMembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  private MyFeedbackAdapter injectMyFeedbackAdapter(MyFeedbackAdapter instance) {
    MyFeedbackAdapterInjector.injectCities(instance, errorMessages.get());
    MyFeedbackAdapterInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  private MyShipmentActivity injectMyShipmentActivity(MyShipmentActivity instance) {
    MyShipmentActivityMembersInjector.injectCities(instance, errorMessages.get());
    MyShipmentActivityMembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  /**
   * Takes both status maps, so a ShipmentStatus key can be looked up for its label and its Integer
   * value.
   */
  private MyShipmentAdapter injectMyShipmentAdapter(MyShipmentAdapter instance) {
    MyShipmentAdapter_MembersInjector.injectAccountService(instance, apiService.get());
    MyShipmentAdapter_MembersInjector.injectShipmentStatus(instance, shipmentStatusLabels.get());
    MyShipmentAdapter_MembersInjector.injectShipmentStatusColor(instance, shipmentStatusColors.get());
    MyShipmentAdapter_MembersInjector.injectShipmentService(instance, preferenceHelper.get());
    return instance;
  }

  private OfferAdapter injectOfferAdapter(OfferAdapter instance) {
    OfferAdapter_MembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    OfferAdapter_MembersInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  private OfferFragment injectOfferFragment(OfferFragment instance) {
    OfferFragment_MembersInjector.injectAccountService(instance, apiService.get());
    OfferFragment_MembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  /**
   * Takes eight values, including the raw OkHttpClient and both payment paths, the AliPayService
   * and the IWXAPI.
   */
  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    OrderDetailActivity_MembersInjector.injectOkHttpClient(instance, retrofit.get());
    OrderDetailActivity_MembersInjector.injectApiService(instance, tokenStore.get());
    OrderDetailActivity_MembersInjector.injectAccountService(instance, apiService.get());
    OrderDetailActivity_MembersInjector.injectAliPayService(instance, repository.get());
    OrderDetailActivity_MembersInjector.injectWxpayApi(instance, wxApi.get());
    OrderDetailActivity_MembersInjector.injectShipmentService(instance, preferenceHelper.get());
    OrderDetailActivity_MembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    OrderDetailActivity_MembersInjector.injectShipmentStatus(instance, shipmentStatusLabels.get());
    return instance;
  }

  /**
   * As with the other SharedPreferences consumers, a new SharedPreferences is obtained here, not a
   * cached one.
   */
  private PasswordFragment injectPasswordFragment(PasswordFragment instance) {
    PasswordFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferences());
    PasswordFragment_MembersInjector.injectApiService(instance, tokenStore.get());
    PasswordFragment_MembersInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  private PlaceBidFragment injectPlaceBidFragment(PlaceBidFragment instance) {
    PlaceBidFragment_MembersInjector.injectApiService(instance, tokenStore.get());
    PlaceBidFragment_MembersInjector.injectAccountService(instance, apiService.get());
    PlaceBidFragment_MembersInjector.injectShipmentService(instance, preferenceHelper.get());
    PlaceBidFragment_MembersInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  private PlaceOrderActivity injectPlaceOrderActivity(PlaceOrderActivity instance) {
    PlaceOrderActivity_MembersInjector.injectApiService(instance, tokenStore.get());
    PlaceOrderActivity_MembersInjector.injectAccountService(instance, apiService.get());
    PlaceOrderActivity_MembersInjector.injectShipmentService(instance, preferenceHelper.get());
    PlaceOrderActivity_MembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    PlaceOrderActivity_MembersInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  private PublishCarFragment injectPublishCarFragment(PublishCarFragment instance) {
    PublishCarFragment_MembersInjector.injectApiService(instance, tokenStore.get());
    PublishCarFragment_MembersInjector.injectAccountService(instance, apiService.get());
    PublishCarFragment_MembersInjector.injectShipmentService(instance, preferenceHelper.get());
    PublishCarFragment_MembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    PublishCarFragment_MembersInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  private PublishOfferActivity injectPublishOfferActivity(PublishOfferActivity instance) {
    PublishOfferActivity_MembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  private PublishTowActivity injectPublishTowActivity(PublishTowActivity instance) {
    PublishTowActivityInjector.injectApiService(instance, tokenStore.get());
    PublishTowActivityInjector.injectAccountService(instance, apiService.get());
    PublishTowActivityInjector.injectCurrencyFormat(instance, numberFormat.get());
    PublishTowActivityInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  private PublishedActivity injectPublishedActivity(PublishedActivity instance) {
    PublishedActivityInjector.injectApiService(instance, tokenStore.get());
    PublishedActivityInjector.injectWxpayApi(instance, wxApi.get());
    PublishedActivityInjector.injectShipmentService(instance, preferenceHelper.get());
    return instance;
  }

  private QuoteActivity injectQuoteActivity(QuoteActivity instance) {
    QuoteActivityInjector.injectApiService(instance, tokenStore.get());
    QuoteActivityInjector.injectCities(instance, errorMessages.get());
    return instance;
  }

  private QuoteResultActivity injectQuoteResultActivity(QuoteResultActivity instance) {
    QuoteResultActivityInjector.injectApiService(instance, tokenStore.get());
    QuoteResultActivityInjector.injectAccountService(instance, apiService.get());
    QuoteResultActivityInjector.injectCities(instance, errorMessages.get());
    QuoteResultActivityInjector.injectCurrencyFormat(instance, numberFormat.get());
    return instance;
  }

  private RateAdapter injectRateAdapter(RateAdapter instance) {
    RateAdapter_MembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    return instance;
  }

  /**
   * The only way to create the component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Needs only the AccountService.
   */
  private RefundFragment injectRefundFragment(RefundFragment instance) {
    RefundFragmentInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  /**
   * Creates a plain ChatViewModel and fills its YcbService before it is handed to a factory; each
   * call returns a different instance.
   */
  private ChatViewModel newChatViewModel() {
    return injectChatViewModel(ChatViewModelFactory.newInstance());
  }

  private SeriesActivity injectSeriesActivity(SeriesActivity instance) {
    SeriesActivityInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  /**
   * Same pattern as newChatViewModel: a new instance per call, injected with the YcbService.
   */
  private ConversationViewModel newConversationViewModel() {
    return injectConversationViewModel(ConversationViewModel_Factory.newInstance());
  }

  private SeriesAdapter injectSeriesAdapter(SeriesAdapter instance) {
    SeriesAdapterMembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  /**
   * Asks networkModule to wrap a new ConversationViewModel in a ViewModelProvider.Factory; nothing
   * is cached, so two calls give two factories over two view models.
   */
  private androidx.lifecycle.ViewModelProvider.Factory conversationViewModelFactory() {
    return NetworkModule_ProvideConversationViewModelFactory.proxyProvideConversationViewModelFactory(networkModule, newConversationViewModel());
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivityMembersInjector.injectSharedPreferences(instance, provideSharedPreferences());
    SettingsActivityMembersInjector.injectApiService(instance, tokenStore.get());
    SettingsActivityMembersInjector.injectAccountService(instance, apiService.get());
    SettingsActivityMembersInjector.injectOssService(instance, ossStorage.get());
    SettingsActivityMembersInjector.injectWxpayApi(instance, wxApi.get());
    SettingsActivityMembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    SettingsActivityMembersInjector.injectMemberTypes(instance, memberTypeLabels.get());
    return instance;
  }

  /**
   * Wraps a new ChatViewModel the same way; only injectChatFragment calls it.
   */
  private androidx.lifecycle.ViewModelProvider.Factory chatViewModelFactory() {
    return NetworkModule_ProvideChatViewModelFactory.proxyProvideChatViewModelFactory(networkModule, newChatViewModel());
  }

  /**
   * Receives the same four values, in the same order, as MyShipmentAdapter.
   */
  private ShipmentAdapter injectShipmentAdapter(ShipmentAdapter instance) {
    ShipmentAdapterMembersInjector.injectAccountService(instance, apiService.get());
    ShipmentAdapterMembersInjector.injectShipmentStatus(instance, shipmentStatusLabels.get());
    ShipmentAdapterMembersInjector.injectShipmentStatusColor(instance, shipmentStatusColors.get());
    ShipmentAdapterMembersInjector.injectShipmentService(instance, preferenceHelper.get());
    return instance;
  }

  /**
   * Unscoped: every call goes back to NotificationManagerFactory with appModule and the cached
   * context, and nothing is stored.
   */
  private NotificationManager provideNotificationManager() {
    return NotificationManagerFactory.provideNotificationManager(appModule, context.get());
  }

  private ShipmentBidFragment injectShipmentBidFragment(ShipmentBidFragment instance) {
    ShipmentBidFragmentMembersInjector.injectApiService(instance, tokenStore.get());
    ShipmentBidFragmentMembersInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  /**
   * The sharedPreferences field is not wrapped in DoubleCheck.provider, unlike the other provider fields.
   * Each call goes through the factory method again, with the cached context.
   */
  private SharedPreferences provideSharedPreferences() {
    return SharedPreferencesFactory.provideSharedPreferences(appModule, context.get());
  }

  /**
   * Its only dependency is a NotificationManager obtained fresh on each injection.
   */
  private ShipmentDetailActivity injectShipmentDetailActivity(ShipmentDetailActivity instance) {
    ShipmentDetailActivityMembersInjector.injectNotificationManager(instance, provideNotificationManager());
    return instance;
  }

  /**
   * Runs once from the constructor; each create call captures the provider references as they are
   * at that moment, so a field read before it is assigned would be captured as null and fail on
   * get().
   */
  private void initialize(final AppModule appModule, final NetworkModule networkModule) {
    // the shared preferences provider is not scoped, the others are cached
    this.tokenStore = DoubleCheck.provider(NetworkModule_ProvideAuthApiFactory.create(networkModule,
        retrofit = DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(networkModule,
            sharedPreferences = SharedPreferencesFactory.create(appModule,
                context = DoubleCheck.provider(ContextFactory.create(appModule))))),
        sharedPreferences));
    // Must come after the tokenStore statement above, because AccountServiceFactory captures both
    // sharedPreferences and tokenStore.
    this.apiService = DoubleCheck.provider(AccountServiceFactory.create(sharedPreferences, tokenStore));
    this.wxApi = DoubleCheck.provider(WxApiFactory.create(networkModule, context));
    // Java evaluates the nested arguments first, so errorMessages is assigned, then
    // preferenceHelper, and only then repository; this fixes the chain city names, then
    // AddressFormatter, then AliPayService.
    this.repository = DoubleCheck.provider(AliPayServiceFactory.create(preferenceHelper = DoubleCheck.provider(AddressFormatterFactory.create(errorMessages = DoubleCheck.provider(NetworkModule_ProvideCityNamesFactory.create(networkModule,
        context))))));
    // Reads retrofit, which the first statement assigned; moving this line above it would capture
    // a null provider.
    this.viewModelFactory = DoubleCheck.provider(NetworkModule_ProvideWebApiFactory.create(networkModule, retrofit));
    this.shipmentStatusLabels = DoubleCheck.provider(NetworkModule_ProvideShipmentStatusLabelsFactory.create(networkModule, context));
    this.shipmentStatusColors = DoubleCheck.provider(NetworkModule_ProvideShipmentStatusColorsFactory.create(networkModule, context));
    this.bidStatusLabels = DoubleCheck.provider(NetworkModule_ProvideBidStatusLabelsFactory.create(networkModule, context));
    // The only cached value here built from networkModule alone, with no other provider.
    this.numberFormat = DoubleCheck.provider(NetworkModule_ProvideNumberFormatFactory.create(networkModule));
    // Depends on tokenStore, so credentials for storage come through the same YcbService the
    // screens use.
    this.stsCredentialProvider = DoubleCheck.provider(StsCredentialProviderFactory.create(tokenStore));
    // Must follow the previous line, since OssStorageFactory captures stsCredentialProvider.
    this.ossStorage = DoubleCheck.provider(OssStorageFactory.create(context, stsCredentialProvider));
    this.memberTypeLabels = DoubleCheck.provider(NetworkModule_ProvideMemberTypeLabelsFactory.create(networkModule, context));
    // Uses the same cached OkHttpClient as tokenStore, so both API services share one client.
    this.api = DoubleCheck.provider(RepositoryFactory.create(networkModule, retrofit));
    this.jiuyuanStatusLabels = DoubleCheck.provider(NetworkModule_ProvideJiuyuanStatusLabelsFactory.create(networkModule, context));
    // Assigned last, after context and retrofit are both set.
    this.picasso = DoubleCheck.provider(NetworkModule_ProvideImageLoaderFactory.create(networkModule, context, retrofit));
  }

  /**
   * Combines the YcbService, AccountService, status labels, NumberFormat and AddressFormatter.
   */
  private ShipmentDetailFragment injectShipmentDetailFragment(ShipmentDetailFragment instance) {
    ShipmentDetailFragmentMembersInjector.injectApiService(instance, tokenStore.get());
    ShipmentDetailFragmentMembersInjector.injectAccountService(instance, apiService.get());
    ShipmentDetailFragmentMembersInjector.injectShipmentStatus(instance, shipmentStatusLabels.get());
    ShipmentDetailFragmentMembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    ShipmentDetailFragmentMembersInjector.injectShipmentService(instance, preferenceHelper.get());
    return instance;
  }

  private AboutActivity injectAboutActivity(AboutActivity instance) {
    AboutActivity_MembersInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  private ShipmentFragment injectShipmentFragment(ShipmentFragment instance) {
    ShipmentFragmentMembersInjector.injectAccountService(instance, apiService.get());
    ShipmentFragmentMembersInjector.injectApiService(instance, tokenStore.get());
    ShipmentFragmentMembersInjector.injectAliPayService(instance, repository.get());
    ShipmentFragmentMembersInjector.injectShipmentService(instance, preferenceHelper.get());
    return instance;
  }

  /**
   * The ApiService goes in through injectInsuranceApi, next to the AliPayService for payment.
   */
  private AcceptBidActivity injectAcceptBidActivity(AcceptBidActivity instance) {
    AcceptBidActivity_MembersInjector.injectApiService(instance, tokenStore.get());
    AcceptBidActivity_MembersInjector.injectInsuranceApi(instance, api.get());
    AcceptBidActivity_MembersInjector.injectAliPayService(instance, repository.get());
    AcceptBidActivity_MembersInjector.injectAccountService(instance, apiService.get());
    AcceptBidActivity_MembersInjector.injectShipmentService(instance, preferenceHelper.get());
    AcceptBidActivity_MembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    return instance;
  }

  private TowDetailActivity injectTowDetailActivity(TowDetailActivity instance) {
    TowDetailActivityMembersInjector.injectApiService(instance, tokenStore.get());
    TowDetailActivityMembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    TowDetailActivityMembersInjector.injectJiuyuanStatus(instance, jiuyuanStatusLabels.get());
    return instance;
  }

  /**
   * The receiver gets a new NotificationManager from the factory on each injection.
   */
  private AliMessageReceiver injectAliMessageReceiver(AliMessageReceiver instance) {
    AliMessageReceiverMembersInjector.injectNotificationManager(instance, provideNotificationManager());
    return instance;
  }

  private TowFragment injectTowFragment(TowFragment instance) {
    TowFragmentMembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  /**
   * Takes the BidStatus label map rather than the shipment one.
   */
  private BidAdapter injectBidAdapter(BidAdapter instance) {
    BidAdapter_MembersInjector.injectBidStatus(instance, bidStatusLabels.get());
    BidAdapter_MembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    BidAdapter_MembersInjector.injectShipmentService(instance, preferenceHelper.get());
    BidAdapter_MembersInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  private TrackActivity injectTrackActivity(TrackActivity instance) {
    TrackActivityMembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  /**
   * Like BidAdapter it takes bid labels and the NumberFormat, plus the city-name map.
   */
  private CarrierBidAdapter injectCarrierBidAdapter(CarrierBidAdapter instance) {
    CarrierBidAdapterMembersInjector.injectBidStatus(instance, bidStatusLabels.get());
    CarrierBidAdapterMembersInjector.injectCities(instance, errorMessages.get());
    CarrierBidAdapterMembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    return instance;
  }

  private VerifyCodeFragment injectVerifyCodeFragment(VerifyCodeFragment instance) {
    VerifyCodeFragmentMembersInjector.injectApiService(instance, tokenStore.get());
    return instance;
  }

  private CarrierBidFragment injectCarrierBidFragment(CarrierBidFragment instance) {
    CarrierBidFragment_MembersInjector.injectApiService(instance, tokenStore.get());
    CarrierBidFragment_MembersInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  /**
   * Mixes cached services with a freshly produced SharedPreferences.
   */
  private WXEntryActivity injectWXEntryActivity(WXEntryActivity instance) {
    WXEntryActivityMembersInjector.injectApiService(instance, tokenStore.get());
    WXEntryActivityMembersInjector.injectSharedPreferences(instance, provideSharedPreferences());
    WXEntryActivityMembersInjector.injectAccountService(instance, apiService.get());
    return instance;
  }

  /**
   * Takes five values, the largest set given to any adapter here, including both shipment status
   * maps.
   */
  private CarrierBookAdapter injectCarrierBookAdapter(CarrierBookAdapter instance) {
    CarrierBookAdapterMembersInjector.injectCities(instance, errorMessages.get());
    CarrierBookAdapterMembersInjector.injectApiService(instance, tokenStore.get());
    CarrierBookAdapterMembersInjector.injectCurrencyFormat(instance, numberFormat.get());
    CarrierBookAdapterMembersInjector.injectShipmentStatus(instance, shipmentStatusLabels.get());
    CarrierBookAdapterMembersInjector.injectShipmentStatusColor(instance, shipmentStatusColors.get());
    return instance;
  }

  /**
   * Only the cached IWXAPI is needed.
   */
  private WXPayEntryActivity injectWXPayEntryActivity(WXPayEntryActivity instance) {
    WXPayEntryActivityMembersInjector.injectWxpayApi(instance, wxApi.get());
    return instance;
  }

  /**
   * Gets the raw OkHttpClient, the YcbService and the FileUploadApi held in viewModelFactory; it
   * is the only consumer of that field.
   */
  private CarrierBookFragment injectCarrierBookFragment(CarrierBookFragment instance) {
    CarrierBookFragmentInjector.injectOkHttpClient(instance, retrofit.get());
    CarrierBookFragmentInjector.injectApiService(instance, tokenStore.get());
    CarrierBookFragmentInjector.injectAliyunOssService(instance, viewModelFactory.get());
    return instance;
  }

  /**
   * The application object receives a new SharedPreferences through setSharedPreferences, not
   * through a cached provider.
   */
  private YcbApplication injectYcbApplication(YcbApplication instance) {
    ApplicationMembersInjector.setSharedPreferences(instance, provideSharedPreferences());
    return instance;
  }

  /**
   * Each public inject overload delegates to its private helper and ignores the returned instance;
   * the helpers set members in place on the object passed in.
   */
  @Override
  public void inject(QuoteResultActivity instance) {
    injectQuoteResultActivity(instance);
  }

  @Override
  public void inject(OfferFragment instance) {
    injectOfferFragment(instance);
  }

  @Override
  public void inject(SeriesAdapter instance) {
    injectSeriesAdapter(instance);
  }

  /**
   * Nothing is set on the fragment; the call returns without touching it.
   */
  @Override
  public void inject(ContactFragment instance) {
    // This class has no dependencies
  }

  @Override
  public void inject(ImageGridAdapter instance) {
    injectImageGridAdapter(instance);
  }

  @Override
  public void inject(PublishCarFragment instance) {
    injectPublishCarFragment(instance);
  }

  @Override
  public void inject(PublishedActivity instance) {
    injectPublishedActivity(instance);
  }

  @Override
  public void inject(ShipmentDetailActivity instance) {
    injectShipmentDetailActivity(instance);
  }

  @Override
  public void inject(MyFeedbackAdapter instance) {
    injectMyFeedbackAdapter(instance);
  }

  @Override
  public void inject(CarrierBidAdapter instance) {
    injectCarrierBidAdapter(instance);
  }

  @Override
  public void inject(RateAdapter instance) {
    injectRateAdapter(instance);
  }

  @Override
  public void inject(ShipmentDetailFragment instance) {
    injectShipmentDetailFragment(instance);
  }

  @Override
  public void inject(FeedbackActivity instance) {
    injectFeedbackActivity(instance);
  }

  @Override
  public void inject(ShipmentAdapter instance) {
    injectShipmentAdapter(instance);
  }

  @Override
  public void inject(BidAdapter instance) {
    injectBidAdapter(instance);
  }

  @Override
  public void inject(DealerRegistActivity instance) {
    injectDealerRegistActivity(instance);
  }

  @Override
  public void inject(OfferAdapter instance) {
    injectOfferAdapter(instance);
  }

  @Override
  public void inject(PublishOfferActivity instance) {
    injectPublishOfferActivity(instance);
  }

  @Override
  public void inject(ShipmentFragment instance) {
    injectShipmentFragment(instance);
  }

  @Override
  public void inject(CarrierBookFragment instance) {
    injectCarrierBookFragment(instance);
  }

  @Override
  public void inject(CityRateAdapter instance) {
    injectCityRateAdapter(instance);
  }

  @Override
  public void inject(CarrierRegistActivity instance) {
    injectCarrierRegistActivity(instance);
  }

  @Override
  public void inject(CarrierBookAdapter instance) {
    injectCarrierBookAdapter(instance);
  }

  @Override
  public void inject(AliMessageReceiver instance) {
    injectAliMessageReceiver(instance);
  }

  @Override
  public void inject(HotCityAdapter instance) {
    injectHotCityAdapter(instance);
  }

  @Override
  public void inject(PublishTowActivity instance) {
    injectPublishTowActivity(instance);
  }

  @Override
  public void inject(CarrierBidFragment instance) {
    injectCarrierBidFragment(instance);
  }

  /**
   * Like ContactFragment, this target gets no values.
   */
  @Override
  public void inject(InputTipsActivity instance) {
    // This class has no dependencies
  }

  @Override
  public void inject(PickListActivity instance) {
    // This class has no dependencies
  }

  /**
   * Handled inline instead of through a private helper; the YcbService goes in as injectMemberApi
   * and the AccountService as injectMemberStore.
   */
  @Override
  public void inject(com.alnotix.android.ycb.ui.PriceQuoteActivity instance) {
    com.alnotix.android.ycb.ui.PriceQuoteActivityMembersInjector.injectMemberApi(instance, tokenStore.get());
    com.alnotix.android.ycb.ui.PriceQuoteActivityMembersInjector.injectMemberStore(instance, apiService.get());
  }

  /**
   * Also done inline: SharedPreferences and the TelephonyManager are produced fresh, while the
   * ApiService, AccountService and Picasso come from the cached providers.
   */
  @Override
  public void inject(com.alnotix.android.ycb.ui.RegistActivity instance) {
    com.alnotix.android.ycb.ui.RegistActivityMembersInjector.injectPrefs(instance, provideSharedPreferences());
    // TelephonyManager has no provider field; it is rebuilt from appModule and the cached context
    // on each injection.
    com.alnotix.android.ycb.ui.RegistActivityMembersInjector.injectTelephonyManager(instance,
        com.alnotix.android.ycb.di2.TelephonyManagerFactory.provideTelephonyManager(appModule, context.get()));
    com.alnotix.android.ycb.ui.RegistActivityMembersInjector.injectMemberApi(instance, api.get());
    com.alnotix.android.ycb.ui.RegistActivityMembersInjector.injectMemberStore(instance, apiService.get());
    com.alnotix.android.ycb.ui.RegistActivityMembersInjector.injectImageLoader(instance, picasso.get());
  }

  @Override
  public void inject(CompanyImageAdapter instance) {
    injectCompanyImageAdapter(instance);
  }

  @Override
  public void inject(VerifyCodeFragment instance) {
    injectVerifyCodeFragment(instance);
  }

  @Override
  public void inject(TowDetailActivity instance) {
    injectTowDetailActivity(instance);
  }

  @Override
  public void inject(InsuranceFragment instance) {
    injectInsuranceFragment(instance);
  }

  @Override
  public void inject(ShipmentBidFragment instance) {
    injectShipmentBidFragment(instance);
  }

  @Override
  public void inject(SettingsActivity instance) {
    injectSettingsActivity(instance);
  }

  /**
   * This fragment type has no dependencies, so the call does nothing.
   */
  @Override
  public void inject(PlaceBidTimeFragment instance) {
    // This class has no dependencies
  }

  @Override
  public void inject(ConversationFragment instance) {
    injectConversationFragment(instance);
  }

  @Override
  public void inject(SeriesActivity instance) {
    injectSeriesActivity(instance);
  }

  /**
   * Routes the application through injectYcbApplication, which only sets SharedPreferences.
   */
  @Override
  public void inject(YcbApplication instance) {
    injectYcbApplication(instance);
  }

  @Override
  public void inject(DriverActivity instance) {
    injectDriverActivity(instance);
  }

  @Override
  public void inject(PlaceBidFragment instance) {
    injectPlaceBidFragment(instance);
  }

  @Override
  public void inject(PlaceOrderActivity instance) {
    injectPlaceOrderActivity(instance);
  }

  @Override
  public void inject(MainActivity instance) {
    injectMainActivity(instance);
  }

  @Override
  public void inject(MyShipmentActivity instance) {
    injectMyShipmentActivity(instance);
  }

  @Override
  public void inject(MyFeedbackActivity instance) {
    injectMyFeedbackActivity(instance);
  }

  @Override
  public void inject(RefundFragment instance) {
    injectRefundFragment(instance);
  }

  @Override
  public void inject(LoginActivity instance) {
    injectLoginActivity(instance);
  }

  @Override
  public void inject(WXPayEntryActivity instance) {
    injectWXPayEntryActivity(instance);
  }

  @Override
  public void inject(AboutActivity instance) {
    injectAboutActivity(instance);
  }

  @Override
  public void inject(TrackActivity instance) {
    injectTrackActivity(instance);
  }

  @Override
  public void inject(PasswordFragment instance) {
    injectPasswordFragment(instance);
  }

  @Override
  public void inject(CityRateActivity instance) {
    injectCityRateActivity(instance);
  }

  @Override
  public void inject(IdentityActivity instance) {
    injectIdentityActivity(instance);
  }

  @Override
  public void inject(TowFragment instance) {
    injectTowFragment(instance);
  }

  @Override
  public void inject(MyShipmentAdapter instance) {
    injectMyShipmentAdapter(instance);
  }

  @Override
  public void inject(ChangePhoneActivity instance) {
    injectChangePhoneActivity(instance);
  }

  @Override
  public void inject(OrderDetailActivity instance) {
    injectOrderDetailActivity(instance);
  }

  @Override
  public void inject(QuoteActivity instance) {
    injectQuoteActivity(instance);
  }

  @Override
  public void inject(JiuyuanAdapter instance) {
    injectJiuyuanAdapter(instance);
  }

  @Override
  public void inject(AcceptBidActivity instance) {
    injectAcceptBidActivity(instance);
  }

  @Override
  public void inject(ChatFragment instance) {
    injectChatFragment(instance);
  }

  @Override
  public void inject(WXEntryActivity instance) {
    injectWXEntryActivity(instance);
  }


  /**
   * Stores both modules before initialize runs so the unscoped methods can use them later;
   * initialize itself reads the parameters, not the fields.
   */
  private AppComponentImpl(final AppModule appModuleParam,
      final NetworkModule networkModuleParam) {
    this.appModule = appModuleParam;
    this.networkModule = networkModuleParam;
    initialize(appModuleParam, networkModuleParam);
  }

  /**
   * Collects the two modules before build; setters chain by returning this.
   */
  public static final class Builder {
    private AppModule appModule;
    private NetworkModule networkModule;

    /**
     * Stores the module after passing it through Preconditions.checkNotNull. Calling this again replaces the earlier
     * value.
     */
    public Builder appModule(final AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Rejects null at once with checkNotNull; a second call replaces the earlier module.
     */
    public Builder networkModule(final NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Builds a new component on each call, so two builds give two separate sets of cached
     * singletons.
     */
    public AppComponent build() {
      // AppModule is optional: if it was never set, a new AppModule is made with its no-argument
      // constructor, so build with only a network module still works.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // NetworkModule has no default; if it was never set, checkBuilderRequirement fails here
      // before any component is made.
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      return new AppComponentImpl(appModule, networkModule);
    }

    /**
     * Private so a Builder can only be obtained through AppComponentImpl.builder().
     */
    private Builder() {}
  }
}
