/*
 * Declares the HTTP endpoints the app calls as Retrofit methods whose annotations build each
 * request. Paths start with a slash, so they resolve from the base URL's host root; @Path and
 * @Query arguments fill the URL, @Header arguments add headers and @Body objects go through the
 * configured converter. Paging is passed in a Start header (First in one search) rather than in
 * the query, and several endpoints add a fixed Site: CAR header. Nothing is sent until an
 * Observable is subscribed to or a Call is executed.
 */
package com.alnotix.android.ycb.data;

import com.alnotix.android.ycb.model.AccessToken;
import com.alnotix.android.ycb.model.Bid;
import com.alnotix.android.ycb.model.BidDetail;
import com.alnotix.android.ycb.model.BidStatus;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.BookInsurance;
import com.alnotix.android.ycb.model.ChatItem;
import com.alnotix.android.ycb.model.CityRate;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.CompanyStat;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.Conversation;
import com.alnotix.android.ycb.model.Credentials;
import com.alnotix.android.ycb.model.Driver;
import com.alnotix.android.ycb.model.Feedback;
import com.alnotix.android.ycb.model.FeedbackReply;
import com.alnotix.android.ycb.model.Id;
import com.alnotix.android.ycb.model.Jiuyuan;
import com.alnotix.android.ycb.model.JiuyuanRate;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.Offer;
import com.alnotix.android.ycb.model.OfferDetail;
import com.alnotix.android.ycb.model.PostPolicy;
import com.alnotix.android.ycb.model.QuoteResult;
import com.alnotix.android.ycb.model.RateDetail;
import com.alnotix.android.ycb.model.Refund;
import com.alnotix.android.ycb.model.Result;
import com.alnotix.android.ycb.model.Series;
import com.alnotix.android.ycb.model.ShipTracking;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.model.WxpayInfo;
import com.alnotix.android.ycb.model.YczsShipment;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoint definitions for the car shipping service. Most calls return Observable, while the
 * token refresh, client-credentials and STS calls return a plain Call so they can be run
 * synchronously outside that wrapper.
 */
public interface YcbService {

    //Company

    // 获取公司信息
    @GET("/rest/v1/companies")
    Observable<Company> getCompany();

    // 更新公司信息
    @Headers("Site: CAR")
    @PUT("/rest/v1/companies")
    Observable<Company> updateCompany(@Body Company company, @Header("Role") String role);
    // 获取车班统计信息
    @GET("/rest/v1/companies/stat")
    Observable<CompanyStat> getCompanyStat();

    // 获取公司信息
    @GET("/rest/v1/companies/{id}")
    Observable<Company> getCompanyById(@Path("id") Long companyId);

    //获取信用等级
    @GET("/rest/v1/companies/xinyong/{id}")
    Observable<Result> getCompanyCredit(@Path("id") Long companyId);

    // 获取公司车班列表
    @GET("/rest/v1/companies/car/orderlist")
    Observable<List<Book>> getOrderList(@Header("Start") Integer start, @Query("status") ShipmentStatus status);

    /**
     * Sends no paging header, unlike the order list above.
     */
    @GET("/rest/v1/companies/drivers")
    Observable<List<Driver>> getCompanyDrivers();

    // Offer

    @GET("/rest/v1/offers/{type}")
    Observable<List<OfferDetail>> getOffers(@Path("type") String type, @Header("Start") int start);

    /**
     * The Long id is written into the path as its decimal text, so 42 gives
     * /rest/v1/offers/42/contact, and a null id makes Retrofit throw before anything is sent.
     */
    @GET("/rest/v1/offers/{id}/contact")
    Observable<Contact> getOfferContact(@Path("id") Long offerId);

    @GET("/rest/v1/offers/{type}/my")
    Observable<List<OfferDetail>> getMyOffers(@Path("type") String type);

    @POST("/rest/v1/offers")
    Observable<Id> createOffer(@Body Offer offer); // 新增车源信息

    /**
     * This DELETE carries no body, but the fixed Content-Type header is still sent; the Void
     * result means the response body is ignored.
     */
    @DELETE("/rest/v1/offers/{id}")
    @Headers("Content-Type: application/json")
    Observable<Void> deleteOffer(@Path("id") Long id);

    // Conversation

    @GET("/rest/v1/conversations")
    @Headers("Site: CAR")
    Observable<List<Conversation>> getConversations();

    @GET("/rest/v1/conversations/start/{shipment}/{company}")
    Observable<Conversation> startConversation(@Path("shipment") Long shipmentId, @Path("company") Long companyId);

    @GET("/rest/v1/conversations/{conversation}/clean-unread")
    Observable<Void> markConversationRead(@Path("conversation") Long conversationId);

    // Chat Item

    @GET("/rest/v1/chat-items/conversation/{conversation}")
    Observable<List<ChatItem>> getChatItems(@Path("conversation") Long conversationId);

    /**
     * Booleans are written as text, so reviewChatItem(5L, true, false) requests
     * /rest/v1/chat-items/5/review/true?template=false.
     */
    @GET("/rest/v1/chat-items/{chatItemId}/review/{status}")
    Observable<Void> reviewChatItem(@Path("chatItemId") Long chatItemId,
                             @Path("status") boolean status, @Query("template") boolean template);

    @POST("/rest/v1/chat-items/conversation/{conversation}")
    Observable<ChatItem> postChatItem(@Path("conversation") Long conversationId, @Body ChatItem chatItem);

    // Shipment

    @GET("/rest/v1/cars/active")
    Observable<List<Shipment>> getActiveShipments();

    @GET("/rest/v1/cars/{id}")
    Observable<Shipment> getShipment(@Path("id") Long shipmentId);

    /**
     * A separate edit path from getShipment that returns the same Shipment model.
     */
    @GET("/rest/v1/cars/{id}/edit")
    Observable<Shipment> getShipmentForEdit(@Path("id") Long shipmentId);

    /**
     * A null campaign or company id leaves that header out, because Retrofit skips null header
     * values.
     */
    @POST("/rest/v1/cars")
    Observable<Id> createShipment(@Header("Campaign") String campaign, @Header("Company") Long companyId, @Body Shipment shipment);

    /**
     * The path carries no id, so the body is the only place this request names the shipment.
     */
    @PUT("/rest/v1/cars")
    Observable<Id> updateShipment(@Body Shipment shipment);

    /**
     * Fetches the whole list, with no paging header.
     */
    @GET("/rest/v1/cars")
    Observable<List<Shipment>> getShipments();

    @GET("/rest/v1/cars/{id}/cancel")
    Observable<Void> cancelShipment(@Path("id") Long shipmentId);

    // Book

    @GET("/rest/v1/books/rate/{startCity}/{endCity}/{order}")
    Observable<List<RateDetail>> getRateDetails(@Path("startCity") Integer startCity,
                                         @Path("endCity") Integer endCity, @Path("order") String sortOrder, @Query("series") Integer series, @Query("size") Integer size);

    @GET("/rest/v1/books/{id}/appointment/{timeslot}")
    Observable<Void> bookAppointment(@Path("id") Long id, @Path("timeslot") Long timeslot);

    /**
     * The Start header pages the list, and a null start leaves the header off.
     */
    @GET("/rest/v1/books")
    @Headers("Site: CAR")
    Observable<List<Book>> getBooks(@Header("Start") Integer start);

    @GET("/rest/v1/books/{id}/cancel")
    Observable<Void> cancelBook(@Path("id") Long id);

    @GET("/rest/v1/books/shipment/{id}")
    Observable<Book> getBookByShipment(@Path("id") Long id);

    @GET("/rest/v1/books/{id}/insurance")
    Observable<BookInsurance> getBookInsurance(@Path("id") Long id);

    @GET("/rest/v1/books/{id}/policy")
    Observable<PostPolicy> getBookPolicy(@Path("id") Long id);

    // Order Complete

    @GET("/rest/v1/cars/{id}/complete")
    Observable<Void> completeShipment(@Path("id") Long id);

    // Refund

    @GET("/rest/v1/refunds/shipment/{id}")
    Observable<Refund> getRefund(@Path("id") Long shipmentId);

    /**
     * Approve and withdraw address the refund by shipment id, not by a refund id.
     */
    @GET("/rest/v1/refunds/shipment/{id}/approve")
    Observable<Void> approveRefund(@Path("id") Long shipmentId);

    @GET("/rest/v1/refunds/shipment/{shipment}/withdraw")
    Observable<Void> withdrawRefund(@Path("shipment") Long shipmentId);

    @POST("/rest/v1/refunds")
    Observable<Void> createRefund(@Body Refund refund);

    // Track

    @GET("/rest/v1/tracks/shipment/{shipmentId}")
    Observable<ShipTracking> getShipmentTrack(@Path("shipmentId") Long shipmentId);

    /**
     * Posts a tracking record, and the Void result ignores any response body.
     */
    @POST("/rest/v1/tracks")
    Observable<Void> createTrack(@Body ShipTracking shipTracking);

    // Quote, Jiuyuan, Driver and Rate

    @GET("/rest/v1/cars/quote")
    Observable<QuoteResult> getQuote(@Query("startCity") Integer startCity,
                              @Query("endCity") Integer endCity, @Query("series") Integer series);

    @GET("/rest/v1/jiuyuans")
    Observable<List<Jiuyuan>> getJiuyuans();

    @GET("/rest/v1/jiuyuans/{id}")
    Observable<Jiuyuan> getJiuyuan(@Path("id") Long jiuyuanId);

    @GET("/rest/v1/jiuyuans/{id}/driver")
    Observable<Driver> getJiuyuanDriver(@Path("id") Long jiuyuanId);

    @GET("/rest/v1/jiuyuans/params/city-code/{adcode}")
    Observable<Result> getCityCode(@Path("adcode") String adcode);

    /**
     * Takes the same optional Campaign header as shipment creation, and null leaves it out.
     */
    @POST("/rest/v1/jiuyuans")
    Observable<Id> createJiuyuan(@Header("Campaign") String campaign, @Body Jiuyuan jiuyuan);

    /**
     * The city code travels in a City header, not in the URL.
     */
    @GET("/rest/v1/jiuyuan-rates")
    Observable<JiuyuanRate> getJiuyuanRate(@Header("City") String cityCode);

    @GET("/rest/v1/drivers")
    Observable<Driver> getDriver();

    /**
     * Create and update both add the fixed Site: CAR header, and update emits no data.
     */
    @Headers("Site: CAR")
    @POST("/rest/v1/drivers")
    Observable<Id> createDriver(@Body Driver driver);

    @Headers("Site: CAR")
    @PUT("/rest/v1/drivers")
    Observable<Void> updateDriver(@Body Driver driver);

    @GET("/rest/v1/rates")
    Observable<List<CityRate>> getCityRates();

    /**
     * Creates one rate from the body, while deleteRate below removes one by start and end city.
     */
    @POST("/rest/v1/rates")
    Observable<Void> createCityRate(@Body CityRate cityRate);

    /**
     * The route to delete is picked by query, so deleteRate(110, 120) sends DELETE
     * /rest/v1/rates?startCity=110&endCity=120, and a null value drops that parameter.
     */
    @DELETE("/rest/v1/rates")
    @Headers("Content-Type: application/json")
    Observable<Void> deleteRate(@Query("startCity") Integer startCity, @Query("endCity") Integer endCity);

    // Bid

    @GET("/rest/v1/bids/shipment/{shipment}/{bid}")
    Observable<BidDetail> getShipmentBid(@Path("shipment") Long shipmentId, @Path("bid") Long supplierId); // 供应商报价

    @GET("/rest/v1/bids/shipment/{shipment}")
    Observable<List<BidDetail>> getShipmentBids(@Path("shipment") Long shipmentId);

    /**
     * By default Retrofit writes the Float with toString, so a bid of 1500f requests
     * .../deposit/1500.0; the deposit comes back as a Float.
     */
    @GET("/rest/v1/bids/shipment/{shipment}/deposit/{value}")
    Observable<Float> getBidDeposit(@Path("shipment") Long shipmentId, @Path("value") Float bid);

    @POST("/rest/v1/bids")
    Observable<Void> createBid(@Body Bid bid);

    /**
     * Filters are split across the Shipment and Start headers and a status query parameter, and
     * any one of them that is null is left out of the request.
     */
    @GET("/rest/v1/bids")
    @Headers("Site: CAR")
    Observable<List<BidDetail>> getBids(@Header("Shipment") Long shipmentId,
                                 @Header("Start") Integer start, @Query("status") BidStatus status);

    @GET("/rest/v1/bids/total")
    Observable<Result> getBidTotal();

    @GET("/rest/v1/bids/{bid}/contact")
    Observable<Contact> getBidContact(@Path("bid") Long bidId);

    /**
     * GET form of accept with no body, while acceptBid below posts a Contact to the same path.
     */
    @GET("/rest/v1/bids/{bid}/accept")
    Observable<Void> getBidAccept(@Path("bid") Long bidId);

    /**
     * The BidStatus value fills the path segment through Retrofit's string conversion of the enum.
     */
    @GET("/rest/v1/bids/{bid}/reject/{status}")
    Observable<Void> rejectBid(@Path("bid") Long bidId, @Path("status") BidStatus status);

    @GET("/rest/v1/bids/{bid}/cancel")
    Observable<Void> cancelBid(@Path("bid") Long bidId);

    @GET("/rest/v1/bids/{bid}/complete")
    Observable<Void> completeBid(@Path("bid") Long bidId);

    @POST("/rest/v1/bids/{bid}/accept")
    Observable<Void> acceptBid(@Path("bid") Long bidId, @Body Contact contact);

    // Alipay

    @GET("/rest/v1/books/{id}/alipay")
    @Headers("Content-Type: application/json")
    Observable<String> getAlipayPayInfo(@Path("id") Long id);

    @GET("/rest/v1/books/{id}/wxpay")
    Observable<WxpayInfo> getWxpayInfo(@Path("id") Long id);

    // Client

    @GET("/rest/v1/members/current")
    @Headers("Site: CAR")
    Observable<Member> getCurrentMember();

    @GET("/rest/v1/members/{id}")
    Observable<Member> getMember(@Path("id") Long memberId);

    @GET("/rest/v1/members/device/{deviceId}")
    Observable<Void> getMemberByDevice(@Path("deviceId") String deviceId);

    /**
     * Form fields go in the body while grant_type stays in the URL; scope is added as a query
     * parameter and is left out when null.
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=password")
    Observable<AccessToken> loginWithPassword(@Field("client_id") Long clientId,
                                       @Field("client_secret") String clientSecret, @Field("username") String username,
                                       @Field("password") String phone, @Query("scope") String scope);

    /**
     * Each Call object can be executed only once, so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=client_credentials&scope=members_read")
    Call<AccessToken> getClientCredentialsToken(@Field("client_id") Long clientId,
                                                @Field("client_secret") String clientSecret);

    /**
     * The grant type, scope, redirect and app values are all fixed in the URL, and only the client
     * pair and the code vary.
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=authorization_code&scope=members_read&redirect_uri=/&app=gh_app_car")
    Observable<AccessToken> exchangeAuthCode(@Field("client_id") Long clientId,
                                      @Field("client_secret") String clientSecret, @Field("code") String authCode);

    /**
     * Takes the stored refresh token as a form field and yields a new AccessToken.
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=refresh_token")
    Call<AccessToken> refreshToken(@Field("client_id") Long clientId,
                                   @Field("client_secret") String clientSecret, @Field("refresh_token") String refreshToken);

    /**
     * The verification code travels in a Verify_Code header next to the member body, for both
     * create and update.
     */
    @POST("/rest/v1/members")
    Observable<Void> createMember(@Header("Verify_Code") String verifyCode, @Body Member member);

    @PUT("/rest/v1/members")
    Observable<Void> updateMember(@Header("Verify_Code") String verifyCode, @Body Member member);

    /**
     * The verification and random-password requests both post the member as the body with the Site
     * header and emit no data.
     */
    @Headers("Site: CAR")
    @POST("/rest/v1/members/verify-code")
    Observable<Void> sendVerifyCode(@Body Member member);

    @Headers("Site: CAR")
    @POST("/rest/v1/members/random-pwd")
    Observable<Void> generateRandomPassword(@Body Member member);

    /**
     * The code is the last path segment, after a fixed app name.
     */
    @GET("/rest/v1/members/wxbind/gh_app_car/{code}")
    Observable<Void> bindWechatAccount(@Path("code") String wxverifyCode);

    // Feedback
    @GET("/rest/v1/feedbacks/company")
    @Headers("Site: CAR")
    Observable<List<Feedback>> getCompanyFeedbacks(@Header("Start") int start);

    @POST("/rest/v1/feedbacks")
    Observable<Void> createFeedback(@Body Feedback feedback);

    @POST("/rest/v1/feedbacks/reply")
    Observable<Void> replyFeedback(@Body FeedbackReply reply);

    @GET("/rest/v1/feedbacks/{id}/cancel")
    Observable<Void> cancelFeedback(@Path("id") Long id);

    @GET("/rest/v1/members/cancel")
    Observable<Void> cancel();

    @GET("/rest/v1/members/unread")
    @Headers("Site: CAR")
    Observable<Integer> getUnreadCount();

    // 通用接口

    @GET("/rest/v1/cars/params")
    Observable<Map<String, Object>> getParams();

    /**
     * A null name leaves the name query off the URL.
     */
    @GET("/rest/v1/cars/series")
    Observable<List<Series>> getSeries(@Query("name") String name);

    /**
     * This search pages with a First header instead of Start, and its path sits outside /rest/v1.
     */
    @GET("/yczs/shipments/search")
    Observable<List<YczsShipment>> searchYczsShipments(@Header("First") Integer start);

    @GET("/yczs/cars/share-token/shipment/{id}")
    @Headers("Content-Type: application/json")
    Observable<String> getShareToken(@Path("id") Long shipmentId);

    //搜索相似车班
    @GET("/rest/v1/cars/search/{first}/{startCitys}/{endCitys}/{maxNum}")
    Observable<List<Shipment>> searchShipments(@Path("first") Long first, @Path("startCitys") String startCitys,
                                        @Path("endCitys") String endCitys, @Path("maxNum") Long maxNum);

    /**
     * Takes no parameters; like the other Call methods, it must be run explicitly and each Call
     * executes once.
     */
    @GET("/rest/v1/members/sts-token")
    Call<Credentials> getStsToken();
}
