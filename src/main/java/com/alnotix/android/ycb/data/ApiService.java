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

import m.g_2;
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

    @POST("members")
    g_2<Void> registerMember(@Body Member member);

    @POST("random-pwd")
    g_2<Void> requestRandomPassword(@Body Member member);

    @POST("members/verify-code")
    g_2<Void> requestVerifyCode(@Body Member member);

    @GET("members/logout")
    g_2<Void> logout();

    @GET("members/cancel")
    g_2<Void> cancel();

    @GET("members/login/{name}/{password}")
    g_2<Void> login(@Path("name") String name, @Path("password") String password);

    @GET("members/current")
    g_2<Member> fetchCurrentMember();

    @GET("members/current")
    g_2<Member> refreshCurrentMember(@Query("refresh") Boolean refresh);

    @GET("members/token")
    g_2<Result> fetchToken();

    @GET("members/token")
    Call<Result> fetchTokenCall();

    //====紧急救援接口===
    @GET("jiuyuan/my/{first}/{maxNum}")
    g_2<List<Jiuyuan>> listMyJiuyuan(@Path("first") Long first,
                                     @Path("maxNum") Long maxNum,
                                     @Query(value = "types") JiuyuanType[] types);

    @POST("jiuyuan")
    g_2<Id> createJiuyuan(@Header("Device_ID") String deviceId,
                          @Header("Campaign") String campaign,
                          @Header("Verify_Code") String verifyCode,
                          @Body Jiuyuan jiuyuan);

    @GET("jiuyuan/rate/{citycode}")
    g_2<JiuyuanRate> fetchJiuyuanRate(@Path("citycode") String cityCode);
    //====end===

    @GET("members/change-password/{password}")
    g_2<Void> changePassword(@Path("password") String password);

    @GET("members/change-phone/{phone}")
    g_2<Void> changePhone(@Header("Verify_Code") String code, @Path("phone") String phone);

    @GET("members/change-avatar/{avatar}")
    g_2<Void> changeAvatar(@Path("avatar") String avatar);

    @GET("jiuyuan/{id}")
    g_2<Jiuyuan> fetchJiuyuan(@Path("id") Long id);

    @GET("jiuyuan/driver/{id}")
    g_2<Driver> fetchDriver(@Path("id") Long id);

    @GET("device/regist-member/{device}/{member}")
    g_2<Void> registerDevice(@Path("device") String deviceId, @Path("member") Long memberId);

    @GET("shipment/my")
    g_2<List<Shipment>> listMyShipments();

    @POST("shipment/car")
    g_2<Id> createCarShipment(@Header("Device_ID") String deviceId, @Header("Campaign") String campaign, @Body Shipment shipment);

    @GET("shipment/{id}")
    g_2<Shipment> fetchShipment(@Path("id") Long shipmentId);

    @GET("shipment/edit/{id}")
    g_2<Shipment> fetchShipmentForEdit(@Path("id") Long shipmentId);

    @GET("shipment/cancel/{shipment}")
    g_2<Void> cancelShipment(@Path("shipment") Long shipmentId);

    @GET("shipment/renew/{shipment}")
    g_2<Void> renewShipment(@Path("shipment") Long shipmentId);

    @GET("params")
    g_2<Map<String, Object>> getParams();

    @GET("bid/total")
    g_2<Result> fetchBidTotal();

    @GET("bid/matched/{shipment}")
    g_2<BidDetail> fetchMatchedBid(@Path("shipment") Long shipmentId);

    @GET("bid/shipment/{id}")
    g_2<List<BidDetail>> listBidsForShipment(@Path("id") Long shipmentId);

    @POST("/upload")
    @Multipart
    g_2<ImageUploadResponse> uploadImage(@Part i.y.b_2 file);

    @DELETE("/upload")
    g_2<Void> deleteImage(@Query("id") Long imageId);

    @GET("shipment/accept/{shipment}/{bid}")
    g_2<Void> acceptBid(@Path("shipment") Long shipmentId, @Path("bid") Long bidId);

    @GET("shipment/reject/{shipment}/{bid}/{status}")
    g_2<Void> rejectBid(@Path("shipment") Long shipmentId, @Path("bid") Long bidId, @Path("status") BidStatus status);

    @GET("shipment/search/{first}/{maxNum}")
    g_2<List<Shipment>> searchShipments(@Header("Api_Version") String version,
                                        @Path("first") Long first,
                                        @Path("maxNum") Long maxNum,
                                        @Query("startCitys") String startCitys,
                                        @Query("endCitys") String endCitys);

    @GET("bid/cancel/{bid}")
    g_2<Void> cancelBid(@Path("bid") Long bidId);

    @GET("bid/complete/{bid}")
    g_2<Void> completeBid(@Path("bid") Long bidId);

    @GET("bid/deposit/{shipment}/{value}")
    g_2<Float> payDeposit(@Path("shipment") Long shipmentId, @Path("value") Float value);

    @POST("shipment/complete")
    g_2<Void> completeShipment(@Body Feedback feedback);

    @GET("shipment/carrier-contact/{id}")
    g_2<Contact> fetchCarrierContact(@Path("id") Long bidId);

    @GET("shipment/feedback/{shipment}")
    g_2<Feedback> fetchFeedback(@Path("shipment") Long shipmentId);

    @POST("company")
    g_2<Id> createCompany(@Body Company company);

    @POST("company/carrier")
    g_2<Id> createCarrierCompany(@Body Company company);

    @GET("company/{id}")
    g_2<Company> fetchCompany(@Path("id") Long companyId);

    @GET("company/xinyong/{id}")
    g_2<Result> fetchCompanyCredit(@Path("id") Long companyId);

    @POST("license")
    g_2<Void> submitLicense(@Body BusinessLicense license);

    @GET("license")
    g_2<BusinessLicense> getLicense();

    @Multipart
    @POST("license/image")
    g_2<Image> uploadLicenseImage(@Query("type") CertificateType type, @Query("name") String name, @Part i.y.b_2 file);

    @POST("refund")
    g_2<Void> createRefund(@Body Refund refund);

    @GET("refund/{id}")
    g_2<Refund> fetchRefund(@Path("id") Long id);

    @GET("quote/calculate/{startCity}/{endCity}")
    g_2<QuoteResult> calculateQuote(@Path("startCity") Integer startCityId, @Path("endCity") Integer endCityId, @Query("series") Integer series);

    @GET("quote/suggestion/{startCity}/{endCity}/{order}")
    g_2<List<RateDetail>> listQuoteSuggestions(@Path("startCity") Integer startCityId,
                                               @Path("endCity") Integer endCityId,
                                               @Path("order") String order,
                                               @Query(value = "series") Integer series,
                                               @Query(value = "size") Integer size);

    @GET("rate")
    g_2<List<CityRate>> listCityRates();

    @POST("rate")
    g_2<Void> createCityRate(@Body CityRate cityRate);

    @DELETE("rate/{startCity}/{endCity}")
    g_2<Void> deleteRate(@Path("startCity") Integer startCityId, @Path("endCity") Integer endCityId);

    @POST("bid")
    g_2<Void> createBid(@Body Bid bid);

    @GET("carrier/bids/{first}/{maxNum}")
    g_2<List<BidDetail>> listCarrierBids(@Path("first") Long first, @Path("maxNum") Long maxNum, @Query("status") BidStatus status);

    @GET("carrier/books/{first}/{maxNum}")
    g_2<List<Book>> listCarrierBooks(@Path("first") Long first, @Path("maxNum") Long maxNum, @Query("status") ShipmentStatus status);

    @GET("carrier/tows")
    g_2<List<Jiuyuan>> listCarrierTows();

    @GET("members/carrier_contact")
    g_2<Map<Long, Contact>> listCarrierContacts();

    @GET("params/city-code/{adcode}")
    g_2<Result> fetchCityCode(@Path("adcode") String adcode);

    @GET("company/insurance_types")
    g_2<List<InsuranceType>> listInsuranceTypes();

    @GET("insurance/policy/{shipment}")
    g_2<PostPolicy> fetchInsurancePolicy(@Path("shipment") Long shipmentId);

    @GET("book/my")
    g_2<List<Book>> listMyBooks();

    @POST("book/order")
    g_2<Id> createBookOrder(@Body Book book);

    @POST("book/car")
    g_2<Book> createCarBook(@Header("Device_ID") String deviceId, @Header("Campaign") String campaign, @Body BookCar bookCar);

    @GET("book/wxpay/{id}")
    g_2<WxpayReq> fetchWxpayRequest(@Path("id") Long orderId);

    @GET("book/alipay/{id}")
    g_2<Result> fetchAlipayResult(@Path("id") Long orderId);

    @GET("book/shipment/{shipment}")
    g_2<Book> fetchBookByShipment(@Path("shipment") Long shipmentId);

    @POST("insurance")
    g_2<BookInsurance> createInsurance(@Header("Phone") String phone, @Header("Product") Integer product, @Body BookInsurance insurance);

    @GET("insurance/{book}")
    g_2<BookInsurance> fetchBookInsurance(@Path("book") Long bookId);

    @GET("refund/approve/{id}")
    g_2<Void> approveRefund(@Path("id") Long id);
}
