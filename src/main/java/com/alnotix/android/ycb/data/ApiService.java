/*
 * Retrofit interface for the app's HTTP API, grouped by area: member account and login, jiuyuan
 * requests, car shipments and the bids on them, companies and licenses, refunds, quotes and city
 * rates, carrier listings, books with their payment requests, and insurance. Methods return RxJava
 * 1 Observables, so a request is sent each time the Observable is subscribed, except
 * fetchTokenCall, which returns a Call that can be executed synchronously or enqueued. Paths
 * resolve against the Retrofit base URL except the two /upload endpoints, and paged listings take
 * the start offset and page size as path segments. An array query, as in listMyJiuyuan, is sent as
 * one repeated types parameter per element.
 */
package com.alnotix.android.ycb.data;

import com.alnotix.android.ycb.model.Bid;
import com.alnotix.android.ycb.model.BidDetail;
import com.alnotix.android.ycb.model.BidStatus;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.BookCar;
import com.alnotix.android.ycb.model.BookInsurance;
import com.alnotix.android.ycb.model.BusinessLicense;
import com.alnotix.android.ycb.model.CityRate;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.Driver;
import com.alnotix.android.ycb.model.Feedback;
import com.alnotix.android.ycb.model.Id;
import com.alnotix.android.ycb.model.Image;
import com.alnotix.android.ycb.model.ImageUploadResponse;
import com.alnotix.android.ycb.model.InsuranceType;
import com.alnotix.android.ycb.model.Jiuyuan;
import com.alnotix.android.ycb.model.JiuyuanRate;
import com.alnotix.android.ycb.model.JiuyuanType;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.PostPolicy;
import com.alnotix.android.ycb.model.QuoteResult;
import com.alnotix.android.ycb.model.RateDetail;
import com.alnotix.android.ycb.model.Refund;
import com.alnotix.android.ycb.model.Result;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.model.WxpayReq;
import com.alnotix.android.ycb.widget.CertificateType;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * An Observable<Void> discards any response body; subscribers only learn whether the call
     * succeeded or failed.
     */
    @POST("members")
    Observable<Void> registerMember(@Body Member member);

    @POST("random-pwd")
    Observable<Void> requestRandomPassword(@Body Member member);

    @POST("members/verify-code")
    Observable<Void> requestVerifyCode(@Body Member member);

    @GET("members/logout")
    Observable<Void> logout();

    @GET("members/cancel")
    Observable<Void> cancel();

    /**
     * name and password become URL path segments that Retrofit percent-encodes; a null value makes
     * Retrofit throw instead of building the request.
     */
    @GET("members/login/{name}/{password}")
    Observable<Void> login(@Path("name") String name, @Path("password") String password);

    @GET("members/current")
    Observable<Member> fetchCurrentMember();

    /**
     * Same endpoint as fetchCurrentMember plus a refresh query; a null refresh is left out of the
     * URL, giving the same request as fetchCurrentMember.
     */
    @GET("members/current")
    Observable<Member> refreshCurrentMember(@Query("refresh") Boolean refresh);

    @GET("members/token")
    Observable<Result> fetchToken();

    /**
     * Same endpoint as fetchToken, but returned as a Call that can be run with execute() on the
     * calling thread.
     */
    @GET("members/token")
    Call<Result> fetchTokenCall();

    //====紧急救援接口===
    @GET("jiuyuan/my/{first}/{maxNum}")
    Observable<List<Jiuyuan>> listMyJiuyuan(@Path("first") Long first,
                                     @Path("maxNum") Long maxNum,
                                     @Query(value = "types") JiuyuanType[] types);

    /**
     * Retrofit omits a header whose value is null, so deviceId, campaign or verifyCode may be null
     * and the request is still sent without them.
     */
    @POST("jiuyuan")
    Observable<Id> createJiuyuan(@Header("Device_ID") String deviceId,
                          @Header("Campaign") String campaign,
                          @Header("Verify_Code") String verifyCode,
                          @Body Jiuyuan jiuyuan);

    @GET("jiuyuan/rate/{citycode}")
    Observable<JiuyuanRate> fetchJiuyuanRate(@Path("citycode") String cityCode);
    //====end===

    @GET("members/change-password/{password}")
    Observable<Void> changePassword(@Path("password") String password);

    /**
     * The verification code travels in the Verify_Code header while the new phone number is a path
     * segment.
     */
    @GET("members/change-phone/{phone}")
    Observable<Void> changePhone(@Header("Verify_Code") String code, @Path("phone") String phone);

    @GET("members/change-avatar/{avatar}")
    Observable<Void> changeAvatar(@Path("avatar") String avatar);

    @GET("jiuyuan/{id}")
    Observable<Jiuyuan> fetchJiuyuan(@Path("id") Long id);

    @GET("jiuyuan/driver/{id}")
    Observable<Driver> fetchDriver(@Path("id") Long id);

    @GET("device/regist-member/{device}/{member}")
    Observable<Void> registerDevice(@Path("device") String deviceId, @Path("member") Long memberId);

    @GET("shipment/my")
    Observable<List<Shipment>> listMyShipments();

    @POST("shipment/car")
    Observable<Id> createCarShipment(@Header("Device_ID") String deviceId, @Header("Campaign") String campaign, @Body Shipment shipment);

    @GET("shipment/{id}")
    Observable<Shipment> fetchShipment(@Path("id") Long shipmentId);

    @GET("shipment/edit/{id}")
    Observable<Shipment> fetchShipmentForEdit(@Path("id") Long shipmentId);

    @GET("shipment/cancel/{shipment}")
    Observable<Void> cancelShipment(@Path("shipment") Long shipmentId);

    @GET("shipment/renew/{shipment}")
    Observable<Void> renewShipment(@Path("shipment") Long shipmentId);

    /**
     * Returns the server parameters as a generic map; each value has whatever type the registered
     * converter produces for it.
     */
    @GET("params")
    Observable<Map<String, Object>> getParams();

    @GET("bid/total")
    Observable<Result> fetchBidTotal();

    @GET("bid/matched/{shipment}")
    Observable<BidDetail> fetchMatchedBid(@Path("shipment") Long shipmentId);

    @GET("bid/shipment/{id}")
    Observable<List<BidDetail>> listBidsForShipment(@Path("id") Long shipmentId);

    @POST("/upload")
    @Multipart
    Observable<ImageUploadResponse> uploadImage(@Part MultipartBody.Part file);

    /**
     * Also resolved from the host root; the image id goes as a query parameter, not a path
     * segment.
     */
    @DELETE("/upload")
    Observable<Void> deleteImage(@Query("id") Long imageId);

    @GET("shipment/accept/{shipment}/{bid}")
    Observable<Void> acceptBid(@Path("shipment") Long shipmentId, @Path("bid") Long bidId);

    /**
     * status is an enum written into the path through the string converter, by default its
     * toString value.
     */
    @GET("shipment/reject/{shipment}/{bid}/{status}")
    Observable<Void> rejectBid(@Path("shipment") Long shipmentId, @Path("bid") Long bidId, @Path("status") BidStatus status);

    /**
     * first and maxNum page through results; startCitys and endCitys are plain strings, and a null
     * one is left out of the query.
     */
    @GET("shipment/search/{first}/{maxNum}")
    Observable<List<Shipment>> searchShipments(@Header("Api_Version") String version,
                                        @Path("first") Long first,
                                        @Path("maxNum") Long maxNum,
                                        @Query("startCitys") String startCitys,
                                        @Query("endCitys") String endCitys);

    @GET("bid/cancel/{bid}")
    Observable<Void> cancelBid(@Path("bid") Long bidId);

    @GET("bid/complete/{bid}")
    Observable<Void> completeBid(@Path("bid") Long bidId);

    /**
     * value is written into the path in its toString form, so 100f becomes 100.0; the response
     * body is read as a Float.
     */
    @GET("bid/deposit/{shipment}/{value}")
    Observable<Float> payDeposit(@Path("shipment") Long shipmentId, @Path("value") Float value);

    @POST("shipment/complete")
    Observable<Void> completeShipment(@Body Feedback feedback);

    @GET("shipment/carrier-contact/{id}")
    Observable<Contact> fetchCarrierContact(@Path("id") Long bidId);

    @GET("shipment/feedback/{shipment}")
    Observable<Feedback> fetchFeedback(@Path("shipment") Long shipmentId);

    @POST("company")
    Observable<Id> createCompany(@Body Company company);

    @POST("company/carrier")
    Observable<Id> createCarrierCompany(@Body Company company);

    @GET("company/{id}")
    Observable<Company> fetchCompany(@Path("id") Long companyId);

    @GET("company/xinyong/{id}")
    Observable<Result> fetchCompanyCredit(@Path("id") Long companyId);

    @POST("license")
    Observable<Void> submitLicense(@Body BusinessLicense license);

    @GET("license")
    Observable<BusinessLicense> getLicense();

    /**
     * type and name go into the query string and the file into the multipart body; this path has
     * no leading slash, so it stays under the base URL.
     */
    @Multipart
    @POST("license/image")
    Observable<Image> uploadLicenseImage(@Query("type") CertificateType type, @Query("name") String name, @Part MultipartBody.Part file);

    @POST("refund")
    Observable<Void> createRefund(@Body Refund refund);

    @GET("refund/{id}")
    Observable<Refund> fetchRefund(@Path("id") Long id);

    /**
     * A null series is left out of the query, while null city ids throw because path values may
     * not be null.
     */
    @GET("quote/calculate/{startCity}/{endCity}")
    Observable<QuoteResult> calculateQuote(@Path("startCity") Integer startCityId, @Path("endCity") Integer endCityId, @Query("series") Integer series);

    /**
     * order is sent as a raw path string and size caps nothing here; the server applies it, and
     * null series or size are omitted.
     */
    @GET("quote/suggestion/{startCity}/{endCity}/{order}")
    Observable<List<RateDetail>> listQuoteSuggestions(@Path("startCity") Integer startCityId,
                                               @Path("endCity") Integer endCityId,
                                               @Path("order") String order,
                                               @Query(value = "series") Integer series,
                                               @Query(value = "size") Integer size);

    @GET("rate")
    Observable<List<CityRate>> listCityRates();

    @POST("rate")
    Observable<Void> createCityRate(@Body CityRate cityRate);

    @DELETE("rate/{startCity}/{endCity}")
    Observable<Void> deleteRate(@Path("startCity") Integer startCityId, @Path("endCity") Integer endCityId);

    @POST("bid")
    Observable<Void> createBid(@Body Bid bid);

    /**
     * A null status leaves the filter out of the query; first and maxNum must not be null.
     */
    @GET("carrier/bids/{first}/{maxNum}")
    Observable<List<BidDetail>> listCarrierBids(@Path("first") Long first, @Path("maxNum") Long maxNum, @Query("status") BidStatus status);

    @GET("carrier/books/{first}/{maxNum}")
    Observable<List<Book>> listCarrierBooks(@Path("first") Long first, @Path("maxNum") Long maxNum, @Query("status") ShipmentStatus status);

    @GET("carrier/tows")
    Observable<List<Jiuyuan>> listCarrierTows();

    /**
     * Map keys are Long, so turning the response's object keys into numbers is left to the
     * converter.
     */
    @GET("members/carrier_contact")
    Observable<Map<Long, Contact>> listCarrierContacts();

    @GET("params/city-code/{adcode}")
    Observable<Result> fetchCityCode(@Path("adcode") String adcode);

    @GET("company/insurance_types")
    Observable<List<InsuranceType>> listInsuranceTypes();

    @GET("insurance/policy/{shipment}")
    Observable<PostPolicy> fetchInsurancePolicy(@Path("shipment") Long shipmentId);

    @GET("book/my")
    Observable<List<Book>> listMyBooks();

    @POST("book/order")
    Observable<Id> createBookOrder(@Body Book book);

    /**
     * Unlike createBookOrder, which yields an Id, this returns the created Book itself.
     */
    @POST("book/car")
    Observable<Book> createCarBook(@Header("Device_ID") String deviceId, @Header("Campaign") String campaign, @Body BookCar bookCar);

    @GET("book/wxpay/{id}")
    Observable<WxpayReq> fetchWxpayRequest(@Path("id") Long orderId);

    @GET("book/alipay/{id}")
    Observable<Result> fetchAlipayResult(@Path("id") Long orderId);

    @GET("book/shipment/{shipment}")
    Observable<Book> fetchBookByShipment(@Path("shipment") Long shipmentId);

    /**
     * Phone and Product are sent as headers, Product written as its decimal string; a null header
     * value is left out.
     */
    @POST("insurance")
    Observable<BookInsurance> createInsurance(@Header("Phone") String phone, @Header("Product") Integer product, @Body BookInsurance insurance);

    @GET("insurance/{book}")
    Observable<BookInsurance> fetchBookInsurance(@Path("book") Long bookId);

    @GET("refund/approve/{id}")
    Observable<Void> approveRefund(@Path("id") Long id);
}
