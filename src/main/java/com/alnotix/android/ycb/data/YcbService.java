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

import m.g_2;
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
 * Retrofit endpoint definitions for the car shipping service. Most calls return g_2, while the
 * token refresh, client-credentials and STS calls return a plain Call so they can be run
 * synchronously outside that wrapper.
 */
public interface YcbService {

    //Company

    // 获取公司信息
    @GET("/rest/v1/companies")
    g_2<Company> getCompany();

    // 更新公司信息
    @Headers("Site: CAR")
    @PUT("/rest/v1/companies")
    g_2<Company> updateCompany(@Body Company company, @Header("Role") String role);
    // 获取车班统计信息
    @GET("/rest/v1/companies/stat")
    g_2<CompanyStat> getCompanyStat();

    // 获取公司信息
    @GET("/rest/v1/companies/{id}")
    g_2<Company> getCompanyById(@Path("id") Long companyId);

    //获取信用等级
    @GET("/rest/v1/companies/xinyong/{id}")
    g_2<Result> getCompanyCredit(@Path("id") Long companyId);

    // 获取公司车班列表
    @GET("/rest/v1/companies/car/orderlist")
    g_2<List<Book>> getOrderList(@Header("Start") Integer start, @Query("status") ShipmentStatus status);

    /**
     * Lists the drivers that belong to the current company.
     */
    @GET("/rest/v1/companies/drivers")
    g_2<List<Driver>> getCompanyDrivers();

    // Offer

    @GET("/rest/v1/offers/{type}")
    g_2<List<OfferDetail>> getOffers(@Path("type") String type, @Header("Start") int start);

    /**
     * Returns the contact details behind one offer.
     */
    @GET("/rest/v1/offers/{id}/contact")
    g_2<Contact> getOfferContact(@Path("id") Long offerId);

    /**
     * Lists only the caller's own offers of the given type.
     */
    @GET("/rest/v1/offers/{type}/my")
    g_2<List<OfferDetail>> getMyOffers(@Path("type") String type);

    @POST("/rest/v1/offers")
    g_2<Id> createOffer(@Body Offer offer); // 新增车源信息

    /**
     * The Content-Type header is set by hand because a DELETE here carries no body to supply one.
     */
    @DELETE("/rest/v1/offers/{id}")
    @Headers("Content-Type: application/json")
    g_2<Void> deleteOffer(@Path("id") Long id);

    // Conversation

    @GET("/rest/v1/conversations")
    @Headers("Site: CAR")
    g_2<List<Conversation>> getConversations();

    /**
     * Opens or fetches the conversation between a shipment and a company.
     */
    @GET("/rest/v1/conversations/start/{shipment}/{company}")
    g_2<Conversation> startConversation(@Path("shipment") Long shipmentId, @Path("company") Long companyId);

    /**
     * Clears the unread count for one conversation.
     */
    @GET("/rest/v1/conversations/{conversation}/clean-unread")
    g_2<Void> markConversationRead(@Path("conversation") Long conversationId);

    // Chat Item

    @GET("/rest/v1/chat-items/conversation/{conversation}")
    g_2<List<ChatItem>> getChatItems(@Path("conversation") Long conversationId);

    /**
     * Both flags go into the URL as true or false; template is sent as a query parameter.
     */
    @GET("/rest/v1/chat-items/{chatItemId}/review/{status}")
    g_2<Void> reviewChatItem(@Path("chatItemId") Long chatItemId,
                             @Path("status") boolean status, @Query("template") boolean template);

    /**
     * Appends a message to an existing conversation.
     */
    @POST("/rest/v1/chat-items/conversation/{conversation}")
    g_2<ChatItem> postChatItem(@Path("conversation") Long conversationId, @Body ChatItem chatItem);

    // Shipment

    @GET("/rest/v1/cars/active")
    g_2<List<Shipment>> getActiveShipments();

    /**
     * Fetches a shipment for display; the edit variant below fetches it for the edit form.
     */
    @GET("/rest/v1/cars/{id}")
    g_2<Shipment> getShipment(@Path("id") Long shipmentId);

    /**
     * Fetches a shipment in its editable form, for use before updateShipment.
     */
    @GET("/rest/v1/cars/{id}/edit")
    g_2<Shipment> getShipmentForEdit(@Path("id") Long shipmentId);

    /**
     * Campaign and Company are sent as headers, not in the body, so they stay apart from the
     * shipment JSON.
     */
    @POST("/rest/v1/cars")
    g_2<Id> createShipment(@Header("Campaign") String campaign, @Header("Company") Long companyId, @Body Shipment shipment);

    /**
     * The shipment id is inside the body, since the path has none.
     */
    @PUT("/rest/v1/cars")
    g_2<Id> updateShipment(@Body Shipment shipment);

    /**
     * Lists the caller's shipments.
     */
    @GET("/rest/v1/cars")
    g_2<List<Shipment>> getShipments();

    /**
     * Cancels a shipment with a GET request, so the call changes state even though it uses GET.
     */
    @GET("/rest/v1/cars/{id}/cancel")
    g_2<Void> cancelShipment(@Path("id") Long shipmentId);

    // Book

    @GET("/rest/v1/books/rate/{startCity}/{endCity}/{order}")
    g_2<List<RateDetail>> getRateDetails(@Path("startCity") Integer startCity,
                                         @Path("endCity") Integer endCity, @Path("order") String sortOrder, @Query("series") Integer series, @Query("size") Integer size);

    /**
     * The timeslot id is sent in the path.
     */
    @GET("/rest/v1/books/{id}/appointment/{timeslot}")
    g_2<Void> bookAppointment(@Path("id") Long id, @Path("timeslot") Long timeslot);

    /**
     * Paging uses the Start header instead of a query parameter.
     */
    @GET("/rest/v1/books")
    @Headers("Site: CAR")
    g_2<List<Book>> getBooks(@Header("Start") Integer start);

    /**
     * Cancels a booking with a GET request.
     */
    @GET("/rest/v1/books/{id}/cancel")
    g_2<Void> cancelBook(@Path("id") Long id);

    /**
     * Looks up the booking linked to a shipment id.
     */
    @GET("/rest/v1/books/shipment/{id}")
    g_2<Book> getBookByShipment(@Path("id") Long id);

    /**
     * Insurance details for one booking.
     */
    @GET("/rest/v1/books/{id}/insurance")
    g_2<BookInsurance> getBookInsurance(@Path("id") Long id);

    /**
     * Policy data for one booking.
     */
    @GET("/rest/v1/books/{id}/policy")
    g_2<PostPolicy> getBookPolicy(@Path("id") Long id);

    // Order Complete

    @GET("/rest/v1/cars/{id}/complete")
    g_2<Void> completeShipment(@Path("id") Long id);

    // Refund

    @GET("/rest/v1/refunds/shipment/{id}")
    g_2<Refund> getRefund(@Path("id") Long shipmentId);

    /**
     * Approves the refund for a shipment, keyed by shipment id, not refund id.
     */
    @GET("/rest/v1/refunds/shipment/{id}/approve")
    g_2<Void> approveRefund(@Path("id") Long shipmentId);

    /**
     * Withdraws the pending refund for a shipment.
     */
    @GET("/rest/v1/refunds/shipment/{shipment}/withdraw")
    g_2<Void> withdrawRefund(@Path("shipment") Long shipmentId);

    /**
     * Opens a refund request.
     */
    @POST("/rest/v1/refunds")
    g_2<Void> createRefund(@Body Refund refund);

    // Track

    @GET("/rest/v1/tracks/shipment/{shipmentId}")
    g_2<ShipTracking> getShipmentTrack(@Path("shipmentId") Long shipmentId);

    /**
     * Uploads one tracking record.
     */
    @POST("/rest/v1/tracks")
    g_2<Void> createTrack(@Body ShipTracking shipTracking);

    // Quote, Jiuyuan, Driver and Rate

    @GET("/rest/v1/cars/quote")
    g_2<QuoteResult> getQuote(@Query("startCity") Integer startCity,
                              @Query("endCity") Integer endCity, @Query("series") Integer series);

    /**
     * Lists jiuyuan requests.
     */
    @GET("/rest/v1/jiuyuans")
    g_2<List<Jiuyuan>> getJiuyuans();

    /**
     * Fetches one jiuyuan by id.
     */
    @GET("/rest/v1/jiuyuans/{id}")
    g_2<Jiuyuan> getJiuyuan(@Path("id") Long jiuyuanId);

    /**
     * Returns the driver assigned to a jiuyuan.
     */
    @GET("/rest/v1/jiuyuans/{id}/driver")
    g_2<Driver> getJiuyuanDriver(@Path("id") Long jiuyuanId);

    /**
     * Converts an adcode into the server's own city code, which is the value getJiuyuanRate
     * expects.
     */
    @GET("/rest/v1/jiuyuans/params/city-code/{adcode}")
    g_2<Result> getCityCode(@Path("adcode") String adcode);

    /**
     * Campaign is sent as a header, as in createShipment.
     */
    @POST("/rest/v1/jiuyuans")
    g_2<Id> createJiuyuan(@Header("Campaign") String campaign, @Body Jiuyuan jiuyuan);

    /**
     * The city code travels in the City header.
     */
    @GET("/rest/v1/jiuyuan-rates")
    g_2<JiuyuanRate> getJiuyuanRate(@Header("City") String cityCode);

    /**
     * Returns the current member's driver profile.
     */
    @GET("/rest/v1/drivers")
    g_2<Driver> getDriver();

    /**
     * Creates the current member's driver profile.
     */
    @Headers("Site: CAR")
    @POST("/rest/v1/drivers")
    g_2<Id> createDriver(@Body Driver driver);

    /**
     * Updates the driver profile; the server returns no body.
     */
    @Headers("Site: CAR")
    @PUT("/rest/v1/drivers")
    g_2<Void> updateDriver(@Body Driver driver);

    /**
     * Lists the company's city-to-city rates.
     */
    @GET("/rest/v1/rates")
    g_2<List<CityRate>> getCityRates();

    /**
     * Adds a city rate.
     */
    @POST("/rest/v1/rates")
    g_2<Void> createCityRate(@Body CityRate cityRate);

    /**
     * A rate is identified by its city pair, so both query values are needed to delete it.
     */
    @DELETE("/rest/v1/rates")
    @Headers("Content-Type: application/json")
    g_2<Void> deleteRate(@Query("startCity") Integer startCity, @Query("endCity") Integer endCity);

    // Bid

    @GET("/rest/v1/bids/shipment/{shipment}/{bid}")
    g_2<BidDetail> getShipmentBid(@Path("shipment") Long shipmentId, @Path("bid") Long supplierId); // 供应商报价

    /**
     * Lists every bid on a shipment.
     */
    @GET("/rest/v1/bids/shipment/{shipment}")
    g_2<List<BidDetail>> getShipmentBids(@Path("shipment") Long shipmentId);

    /**
     * Asks the server for the deposit that goes with a bid amount on a shipment.
     */
    @GET("/rest/v1/bids/shipment/{shipment}/deposit/{value}")
    g_2<Float> getBidDeposit(@Path("shipment") Long shipmentId, @Path("value") Float bid);

    /**
     * Submits a bid.
     */
    @POST("/rest/v1/bids")
    g_2<Void> createBid(@Body Bid bid);

    /**
     * The shipment id and page start go in headers, and the status filter in the query.
     */
    @GET("/rest/v1/bids")
    @Headers("Site: CAR")
    g_2<List<BidDetail>> getBids(@Header("Shipment") Long shipmentId,
                                 @Header("Start") Integer start, @Query("status") BidStatus status);

    /**
     * Bid totals, returned as a generic Result.
     */
    @GET("/rest/v1/bids/total")
    g_2<Result> getBidTotal();

    /**
     * Returns the contact for one bid.
     */
    @GET("/rest/v1/bids/{bid}/contact")
    g_2<Contact> getBidContact(@Path("bid") Long bidId);

    /**
     * Accepts a bid with a GET request and no contact; acceptBid below sends a contact in a POST.
     */
    @GET("/rest/v1/bids/{bid}/accept")
    g_2<Void> getBidAccept(@Path("bid") Long bidId);

    /**
     * The rejection reason is given as a BidStatus in the path.
     */
    @GET("/rest/v1/bids/{bid}/reject/{status}")
    g_2<Void> rejectBid(@Path("bid") Long bidId, @Path("status") BidStatus status);

    /**
     * Cancels one bid.
     */
    @GET("/rest/v1/bids/{bid}/cancel")
    g_2<Void> cancelBid(@Path("bid") Long bidId);

    /**
     * Marks one bid complete.
     */
    @GET("/rest/v1/bids/{bid}/complete")
    g_2<Void> completeBid(@Path("bid") Long bidId);

    /**
     * Accepts a bid and sends contact details in the body.
     */
    @POST("/rest/v1/bids/{bid}/accept")
    g_2<Void> acceptBid(@Path("bid") Long bidId, @Body Contact contact);

    // Alipay

    @GET("/rest/v1/books/{id}/alipay")
    @Headers("Content-Type: application/json")
    g_2<String> getAlipayPayInfo(@Path("id") Long id);

    /**
     * Payment parameters for the WeChat flow.
     */
    @GET("/rest/v1/books/{id}/wxpay")
    g_2<WxpayInfo> getWxpayInfo(@Path("id") Long id);

    // Client

    @GET("/rest/v1/members/current")
    @Headers("Site: CAR")
    g_2<Member> getCurrentMember();

    /**
     * Fetches a member by id.
     */
    @GET("/rest/v1/members/{id}")
    g_2<Member> getMember(@Path("id") Long memberId);

    /**
     * Looks up a member by device id; nothing comes back in the body.
     */
    @GET("/rest/v1/members/device/{deviceId}")
    g_2<Void> getMemberByDevice(@Path("deviceId") String deviceId);

    /**
     * OAuth password grant. The password field is filled from the parameter named phone.
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=password")
    g_2<AccessToken> loginWithPassword(@Field("client_id") Long clientId,
                                       @Field("client_secret") String clientSecret, @Field("username") String username,
                                       @Field("password") String phone, @Query("scope") String scope);

    /**
     * Synchronous Call that fetches an app-level token with a fixed scope.
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=client_credentials&scope=members_read")
    Call<AccessToken> getClientCredentialsToken(@Field("client_id") Long clientId,
                                                @Field("client_secret") String clientSecret);

    /**
     * Exchanges an authorization code, with a fixed redirect and app id built into the query.
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=authorization_code&scope=members_read&redirect_uri=/&app=gh_app_car")
    g_2<AccessToken> exchangeAuthCode(@Field("client_id") Long clientId,
                                      @Field("client_secret") String clientSecret, @Field("code") String authCode);

    /**
     * Synchronous Call so it can run while another request is waiting for a new token.
     */
    @FormUrlEncoded
    @POST("/oauth/token?grant_type=refresh_token")
    Call<AccessToken> refreshToken(@Field("client_id") Long clientId,
                                   @Field("client_secret") String clientSecret, @Field("refresh_token") String refreshToken);

    /**
     * The verification code goes in a header, separate from the member body.
     */
    @POST("/rest/v1/members")
    g_2<Void> createMember(@Header("Verify_Code") String verifyCode, @Body Member member);

    /**
     * Updating a member also needs the verification code header.
     */
    @PUT("/rest/v1/members")
    g_2<Void> updateMember(@Header("Verify_Code") String verifyCode, @Body Member member);

    /**
     * Asks the server to send a verification code to the given member.
     */
    @Headers("Site: CAR")
    @POST("/rest/v1/members/verify-code")
    g_2<Void> sendVerifyCode(@Body Member member);

    /**
     * Asks the server to generate a random password for the member.
     */
    @Headers("Site: CAR")
    @POST("/rest/v1/members/random-pwd")
    g_2<Void> generateRandomPassword(@Body Member member);

    /**
     * Binds a WeChat account using the verify code in the path.
     */
    @GET("/rest/v1/members/wxbind/gh_app_car/{code}")
    g_2<Void> bindWechatAccount(@Path("code") String wxverifyCode);

    // Feedback
    @GET("/rest/v1/feedbacks/company")
    @Headers("Site: CAR")
    g_2<List<Feedback>> getCompanyFeedbacks(@Header("Start") int start);

    /**
     * Submits a feedback entry.
     */
    @POST("/rest/v1/feedbacks")
    g_2<Void> createFeedback(@Body Feedback feedback);

    /**
     * Posts a reply to a feedback entry.
     */
    @POST("/rest/v1/feedbacks/reply")
    g_2<Void> replyFeedback(@Body FeedbackReply reply);

    /**
     * Cancels a feedback entry with a GET request.
     */
    @GET("/rest/v1/feedbacks/{id}/cancel")
    g_2<Void> cancelFeedback(@Path("id") Long id);

    /**
     * Cancels the current member's account.
     */
    @GET("/rest/v1/members/cancel")
    g_2<Void> cancel();

    /**
     * Total unread message count for the current member.
     */
    @GET("/rest/v1/members/unread")
    @Headers("Site: CAR")
    g_2<Integer> getUnreadCount();

    // 通用接口

    @GET("/rest/v1/cars/params")
    g_2<Map<String, Object>> getParams();

    /**
     * Searches car series by name.
     */
    @GET("/rest/v1/cars/series")
    g_2<List<Series>> getSeries(@Query("name") String name);

    /**
     * Paging for this endpoint uses the First header, not Start.
     */
    @GET("/yczs/shipments/search")
    g_2<List<YczsShipment>> searchYczsShipments(@Header("First") Integer start);

    /**
     * The token comes back as a bare String, so a converter that handles scalar strings is needed.
     */
    @GET("/yczs/cars/share-token/shipment/{id}")
    @Headers("Content-Type: application/json")
    g_2<String> getShareToken(@Path("id") Long shipmentId);

    //搜索相似车班
    @GET("/rest/v1/cars/search/{first}/{startCitys}/{endCitys}/{maxNum}")
    g_2<List<Shipment>> searchShipments(@Path("first") Long first, @Path("startCitys") String startCitys,
                                        @Path("endCitys") String endCitys, @Path("maxNum") Long maxNum);

    /**
     * Synchronous Call because credential providers must return temporary credentials directly.
     */
    @GET("/rest/v1/members/sts-token")
    Call<Credentials> getStsToken();
}
