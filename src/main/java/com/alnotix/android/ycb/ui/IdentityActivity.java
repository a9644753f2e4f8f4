/*
 * Collects identity and business-license details so a member can submit them for review as a
 * driver, a company or a carrier, and shows the current review status. updateMemberType decides
 * which fields are visible and which certificate image slots the grid holds. onResume loads an
 * existing driver or company profile into the form. review validates the fields and images, then
 * hands off to submitDriver or submitCompany. Pick and capture results land as local paths in the
 * ImageItem slots, and are uploaded only after a submit succeeds: driver photos go straight to
 * object storage, company photos go one at a time through uploadNextImage. The fields license,
 * company, driver, memberType and imageItems are shared by all of these callbacks.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alnotix.android.keyboard.widgets.VehicleSelectionListener;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.data.OssStorage;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.BusinessLicense;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.CompanyStatus;
import com.alnotix.android.ycb.model.Driver;
import com.alnotix.android.ycb.model.Id;
import com.alnotix.android.ycb.model.Image;
import com.alnotix.android.ycb.model.JiuyuanType;
import com.alnotix.android.ycb.model.LicenseReviewStatus;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.MemberType;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.FileUtils;
import com.alnotix.android.ycb.util.IdCardValidator;
import com.alnotix.android.ycb.util.StringUtils;
import com.alnotix.android.ycb.widget.CertificateType;
import com.alnotix.android.ycb.widget.ImageGridAdapter;
import com.alnotix.android.ycb.widget.ImageItem;
import com.alnotix.android.ycb.widget.ImagePickListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.umeng.analytics.MobclickAgent;

import com.alnotix.android.keyboard.CityPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class IdentityActivity extends AppCompatActivity implements ImagePickListener {

    private static final String TAG = "IdentityActivity";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * two values must stay distinct so a gallery result is not read as a camera result.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;

    private static final int TYPE_CARRIER = 1;
    private static final int TYPE_DRIVER = 2;
    private static final int TYPE_COMPANY = 3;

    /**
     * Serves the member, company and driver endpoints, while licenseService handles the business
     * license and its images. All injected fields are filled by the inject call at the top of
     * onCreate, before any view logic uses them.
     */
    @Inject
    protected YcbService apiService;
    @Inject
    protected ApiService licenseService;
    /**
     * The Member it returns is changed in place by the submit and load callbacks (type, company
     * id, company status) rather than replaced.
     */
    @Inject
    protected AccountService memberSession;
    /**
     * Object store client used to upload driver photos, to presign preview URLs for them, and to
     * scale bitmaps before company image uploads.
     */
    @Inject
    protected OssStorage ossStorage;
    /**
     * Maps a city code to its display name; only used to show the loaded license's city in the
     * company city field.
     */
    @Inject
    @Named("cities")
    protected Map<Integer, String> cityNames;
    /**
     * Display label for each member type; updateMemberType writes it to the header and, for
     * drivers, appends a suffix chosen by isTow.
     */
    @Inject
    protected Map<MemberType, String> memberTypeLabels;

    @BindView(R.id.member_type)
    protected TextView memberTypeView;
    @BindView(R.id.company_name)
    protected TextView companyNameView;
    @BindView(R.id.company_name_wrap)
    protected View companyNameWrap;
    @BindView(R.id.company_city)
    protected TextView companyCityView;
    @BindView(R.id.company_city_wrap)
    protected View companyCityWrap;
    @BindView(R.id.real_name_wrap)
    protected TextInputLayout realNameWrap;
    @BindView(R.id.real_name)
    protected TextView realNameView;
    @BindView(R.id.id_card_wrap)
    protected View idCardWrap;
    @BindView(R.id.id_card)
    protected TextView idCardView;
    @BindView(R.id.car_number_wrap)
    protected View carNumberWrap;
    @BindView(R.id.car_number)
    protected TextView carNumberView;

    @BindView(R.id.operator_name_wrap)
    protected View operatorNameWrap;
    @BindView(R.id.operator_name)
    protected TextView operatorNameView;
    @BindView(R.id.operator_id_wrap)
    protected View operatorIdWrap;
    @BindView(R.id.operator_id)
    protected TextView operatorIdView;

    @BindView(R.id.promise_sample)
    protected TextView promiseSampleView;
    @BindView(R.id.review_status_wrap)
    protected View reviewStatusWrap;
    @BindView(R.id.review_status)
    protected TextView reviewStatusView;
    @BindView(R.id.review_comments)
    protected TextView reviewCommentsView;
    @BindView(R.id.review_button)
    protected Button reviewButton;

    @BindView(R.id.images)
    protected GridView imagesView;

    // Progress bar
    @BindView(R.id.company_regist_form)
    protected View registFormView;
    /**
     * crossFade switches between this progress view and the form; showCityPicker refuses to open
     * while the progress view is anything but GONE.
     */
    @BindView(R.id.company_regist_progress)
    protected View registProgressView;

    /**
     * The license being edited. onResume replaces it with the server copy, uploadNextImage writes
     * each returned image id into it, and its edit or create date supplies the timestamp in
     * buildImageUrl.
     */
    private BusinessLicense license = new BusinessLicense();
    /**
     * A LinkedHashMap keeps insertion order, so the grid shows slots in the order updateMemberType
     * puts them and uploadDriverImages walks them in that order. Putting an existing key again
     * keeps its first position.
     */
    private Map<CertificateType, ImageItem> imageItems = new LinkedHashMap<>();
    private ImageGridAdapter imageAdapter;

    /**
     * takePhoto sets it before the camera starts, and a gallery result overwrites it;
     * onActivityResult then copies it into the slot for currentImageType.
     */
    private String photoPath; // Path of the taken or picked image

    /**
     * The type the form is currently laid out for; submitCompany sends its name, and review
     * branches on it.
     */
    private MemberType memberType;
    /**
     * Holds the choice made in the member type dialog until the positive button applies it, so
     * cancelling leaves memberType unchanged.
     */
    private MemberType pendingMemberType;
    /**
     * True only when the session member is a Shipper (set in onResume); cleared after a company
     * submit so the type can no longer be changed.
     */
    private boolean memberTypeEditable;
    /**
     * Set in onCreate from the intent extra and overwritten when a driver profile loads.
     * updateMemberType and submitDriver unbox it for drivers, so it has to be assigned before the
     * first updateMemberType call.
     */
    private Boolean isTow;
    /**
     * Stays null until onResume loads or creates one. review and the city picker read it, and
     * submitCompany writes the typed name into it before sending.
     */
    private Company company;
    /**
     * Loaded in onResume for driver members, or created by submitDriver; its id forms the object
     * keys for driver photos.
     */
    private Driver driver;

    /**
     * The slot the next pick or capture result belongs to. It is stored before the permission
     * check because the image only arrives later, in onActivityResult.
     */
    private CertificateType currentImageType;

    /**
     * Object storage callbacks run off the main thread, so they post messages here and the
     * Snackbars are created on the main looper. what 1 is a success and 2 a failure, each with the
     * text in obj; any other what, such as the progress value 3, matches no case and has no
     * effect.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch(message.what) {
                case 1: // Upload success
                    Snackbar.make(registFormView, message.obj.toString(), Snackbar.LENGTH_LONG).show();
                    break;
                case 2: // Upload failed
                    Snackbar.make(registFormView, message.obj.toString(), Snackbar.LENGTH_LONG).show();
                    break;
            }
        }
    };

    public MemberType getMemberType() {
        return memberType;
    }

    /**
     * Rebuilds the slot map from scratch, so any picked local paths or loaded URLs are dropped and
     * must be loaded again afterwards. Drivers get five slots (both ID sides, driving license,
     * vehicle license, truck front). Carriers get six and companies three, and both show the
     * company fields. Any other type shows the company fields with no slots. Example: switching
     * from Company to Carrier replaces three slots with six empty ones.
     */
    private void updateMemberType(MemberType type) {
        String memberTypeName = memberTypeLabels.get(type);
        memberType = type;
        imageItems.clear();
        operatorNameWrap.setVisibility(View.GONE);
        operatorIdWrap.setVisibility(View.GONE);
        promiseSampleView.setVisibility(View.GONE);

        // Driver forms hide the company, city and ID card fields and show the plate number
        // instead; the real-name hint changes between the personal and the legal-representative
        // wording.
        if (memberType == MemberType.Driver) {
            memberTypeName += (isTow ? "（小板）" : "（大板）");
            realNameWrap.setHint("真实姓名*");
            companyNameWrap.setVisibility(View.GONE);
            companyCityWrap.setVisibility(View.GONE);
            idCardWrap.setVisibility(View.GONE);
            carNumberWrap.setVisibility(View.VISIBLE);
            imageItems.put(CertificateType.ID_FRONT, new ImageItem(CertificateType.ID_FRONT));
            imageItems.put(CertificateType.ID_BACK, new ImageItem(CertificateType.ID_BACK));
            imageItems.put(CertificateType.DRIVING_LICENSE, new ImageItem(CertificateType.DRIVING_LICENSE));
            imageItems.put(CertificateType.VEHICLE_LICENSE, new ImageItem(CertificateType.VEHICLE_LICENSE));
            imageItems.put(CertificateType.TRUCK_FRONT, new ImageItem(CertificateType.TRUCK_FRONT));
        } else {
            realNameWrap.setHint("公司法人*");
            companyNameWrap.setVisibility(View.VISIBLE);
            companyCityWrap.setVisibility(View.VISIBLE);
            idCardWrap.setVisibility(View.VISIBLE);
            carNumberWrap.setVisibility(View.GONE);
        }
        // Carrier puts the company license and promise slots first, so they appear ahead of the ID
        // photos in the grid and in uploadDriverImages order.
        if (memberType == MemberType.Carrier) {
            promiseSampleView.setVisibility(View.VISIBLE);
            operatorNameWrap.setVisibility(View.VISIBLE);
            operatorIdWrap.setVisibility(View.VISIBLE);
            imageItems.put(CertificateType.COMPANY_LICENSE, new ImageItem(CertificateType.COMPANY_LICENSE));
            imageItems.put(CertificateType.PROMISE, new ImageItem(CertificateType.PROMISE));
            imageItems.put(CertificateType.ID_FRONT, new ImageItem(CertificateType.ID_FRONT));
            imageItems.put(CertificateType.ID_BACK, new ImageItem(CertificateType.ID_BACK));
            imageItems.put(CertificateType.OPERATOR_FRONT, new ImageItem(CertificateType.OPERATOR_FRONT));
            imageItems.put(CertificateType.OPERATOR_BACK, new ImageItem(CertificateType.OPERATOR_BACK));
        } else if (memberType == MemberType.Company) {
            imageItems.put(CertificateType.COMPANY_LICENSE, new ImageItem(CertificateType.COMPANY_LICENSE));
            imageItems.put(CertificateType.ID_FRONT, new ImageItem(CertificateType.ID_FRONT));
            imageItems.put(CertificateType.ID_BACK, new ImageItem(CertificateType.ID_BACK));
        }
        memberTypeView.setText(memberTypeName);
        // The ImageItem objects are later changed in place, by picks and uploads, and the grid is
        // then refreshed with notifyDataSetChanged instead of a new setItems call.
        imageAdapter.setItems(imageItems.values());
    }

    /**
     * Returns null when imageId is null, which review then reads as a missing image. The id itself
     * is not part of the URL, only the type name and a timestamp: the edit date wins over the
     * create date, and the current time is used when neither is set. Example: type ID_FRONT with
     * editDate at 1000 ms gives SERVER_URL + "/rest/license/image?type=ID_FRONT&timestamp=1000".
     */
    private String buildImageUrl(CertificateType type, BusinessLicense license, Long imageId) {
        long timestamp = new Date().getTime();
        if (license.getEditDate() != null) {
            timestamp = license.getEditDate().getTime();
        } else if (license.getCreateDate() != null) {
            timestamp = license.getCreateDate().getTime();
        }
        return imageId != null ? ServerConfig.SERVER_URL + "/rest/license/image?type="
            + type.name() + "&timestamp=" + timestamp : null;
    }

    /**
     * Clears old errors, then checks the fields and images in a fixed order and stops at the first
     * failure, focusing that field or showing a toast for a missing image. An image slot counts as
     * filled when it has either a remote URL (already stored) or a local path (newly picked). Only
     * when every check passes does it submit.
     */
    @OnClick(R.id.review_button)
    public void review() {
        companyNameView.setError(null);
        companyCityView.setError(null);
        realNameView.setError(null);
        idCardView.setError(null);
        carNumberView.setError(null);
        if (memberType == MemberType.Driver) {
            ImageItem frontImage = imageItems.get(CertificateType.ID_FRONT);
            ImageItem backImage = imageItems.get(CertificateType.ID_BACK);
            ImageItem licenseImage = imageItems.get(CertificateType.DRIVING_LICENSE);
            ImageItem truckLicenseImage = imageItems.get(CertificateType.VEHICLE_LICENSE);
            ImageItem truckImage = imageItems.get(CertificateType.TRUCK_FRONT);
            // The plate is normalized in the field itself, so the empty check, the format check
            // and the value submitDriver reads all see the same uppercase text.
            carNumberView.setText(carNumberView.getText().toString().trim().toUpperCase());
            if (StringUtils.isEmpty(realNameView.getText().toString().trim())) {
                realNameView.setError("真实姓名不能为空！");
                realNameView.requestFocus();
            } else if (StringUtils.isEmpty(carNumberView.getText().toString().trim())) {
                carNumberView.setError("板车牌号不能为空!");
                carNumberView.requestFocus();
            } else if(!AppUtils.isPlateNumber(carNumberView.getText().toString().trim())) {
                carNumberView.setError("板车牌号格式不正确!");
                carNumberView.requestFocus();
            } else if (frontImage.getRemoteUrl() == null && frontImage.getLocalPath() == null) {
                AppUtils.showToast(this, "请选择身份证正面照");
            } else if (backImage.getRemoteUrl() == null && backImage.getLocalPath() == null) {
                AppUtils.showToast(this, "请选择身份证反面照");
            } else if (licenseImage.getRemoteUrl() == null && licenseImage.getLocalPath() == null) {
                AppUtils.showToast(this, "请选择驾驶证正面照");
            } else if (truckLicenseImage.getRemoteUrl() == null && truckLicenseImage.getLocalPath() == null) {
                AppUtils.showToast(this, "请选择板车行驶证正面照");
            } else if (truckImage.getRemoteUrl() == null && truckImage.getLocalPath() == null) {
                AppUtils.showToast(this, "请选择板车车头侧45度照");
            } else {
                submitDriver();
            }
        } else {
            ImageItem businessLicenseImage = imageItems.get(CertificateType.COMPANY_LICENSE);
            ImageItem legalFrontImage = imageItems.get(CertificateType.ID_FRONT);
            ImageItem legalBackImage = imageItems.get(CertificateType.ID_BACK);
            if (StringUtils.isEmpty(companyNameView.getText().toString().trim())) {
                companyNameView.setError("公司名字不能为空！");
                companyNameView.requestFocus();
            } else if (company.getAddressCity() == null || license.getCityCode() == null) {
                companyCityView.setError("请选择公司所在城市!");
                companyCityView.requestFocus();
            } else if (StringUtils.isEmpty(realNameView.getText().toString().trim())) {
                realNameView.setError("公司法人不能为空！");
                realNameView.requestFocus();
            } else if (StringUtils.isEmpty(idCardView.getText().toString().trim())) {
                idCardView.setError("法人身份证不能为空！");
                idCardView.requestFocus();
            } else if (!IdCardValidator.isValid(idCardView.getText().toString().trim())) {
                idCardView.setError("法人身份证格式不正确！");
                idCardView.requestFocus();
            } else if (memberType == MemberType.Carrier
                    && StringUtils.isEmpty(operatorNameView.getText().toString().trim())) {
                operatorNameView.setError("经办人姓名不能为空！");
                operatorNameView.requestFocus();
            } else if (memberType == MemberType.Carrier
                    && StringUtils.isEmpty(operatorIdView.getText().toString().trim())) {
                operatorIdView.setError("经办人身份证不能为空！");
                operatorIdView.requestFocus();
            } else if (memberType == MemberType.Carrier
                    && !IdCardValidator.isValid(operatorIdView.getText().toString().trim())) {
                operatorIdView.setError("经办人身份证格式不正确！");
                operatorIdView.requestFocus();
            } else if (businessLicenseImage.getRemoteUrl() == null && businessLicenseImage.getLocalPath() == null) {
                AppUtils.showToast(this, "请选择企业营业执照");
            } else if (legalFrontImage.getRemoteUrl() == null && legalFrontImage.getLocalPath() == null) {
                AppUtils.showToast(this, "请选择身份证正面照");
            } else if (legalBackImage.getRemoteUrl() == null && legalBackImage.getLocalPath() == null) {
                AppUtils.showToast(this, "请选择身份证反面照");
            } else {
                // Responsible for updating member type
                boolean changeMemberType = false;
                Member member = memberSession.getMember();
                // Only a Company member switching to Carrier updates the member on the server
                // first. submitCompany then runs only if that update succeeds. On failure an
                // error message is shown and nothing else happens.
                if (member != null
                        && MemberType.Company.equals(member.getType())
                        && MemberType.Carrier.equals(memberType)) {
                    changeMemberType = true;
                    // The clone carries the new type, so the session Member keeps its old type
                    // while the request runs and also if it fails.
                    final Member candidate = member.clone();
                    candidate.setType(memberType);
                    apiService.updateMember(null, candidate)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Void>() {
                                @Override
                                public void onCompleted() {
                                }
                                @Override
                                public void onError(Throwable e) {
                                    Snackbar.make(registFormView, "提交审核失败！", Snackbar.LENGTH_LONG).show();
                                }
                                @Override
                                public void onNext(Void aVoid) {
                                    submitCompany();
                                }
                            });
                }
                if (!changeMemberType) {
                    submitCompany();
                }
            }
        }
    }

    /**
     * Sends the company under the current member type, then submits the license and, once that
     * succeeds, starts the sequential image upload with uploadNextImage(null). Images therefore
     * upload only after the license is accepted. When the company had no id yet, the new id is
     * copied into the form's company and the session member, and the company is fetched again. The
     * license submit and that fetch run concurrently.
     */
    private void submitCompany() {
        company.setName(companyNameView.getText().toString().trim());
        // The progress view covers the form only for the company request; it is hidden again in
        // both onNext and onError.
        AppUtils.crossFade(this, registFormView, registProgressView, true);
        apiService.updateCompany(company, memberType.name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Company>() {
                    @Override
                    public void onNext(Company company) {
                        AppUtils.crossFade(IdentityActivity.this, registFormView, registProgressView, false);
                        Member member = memberSession.getMember();
                        // 保存法人身份信息
                        license.setName(IdentityActivity.this.company.getName());
                        license.setLegalName(realNameView.getText().toString().trim());
                        license.setLegalId(idCardView.getText().toString().trim());
                        // Operator details are copied only for Carrier, matching the checks in
                        // review.
                        if (memberType == MemberType.Carrier) {
                            license.setOperatorName(operatorNameView.getText().toString().trim());
                            license.setOperatorId(operatorIdView.getText().toString().trim());
                        }
                        licenseService.submitLicense(license)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Void>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        Snackbar.make(registFormView, "提交审核失败！", Snackbar.LENGTH_LONG).show();
                                    }
                                    @Override
                                    public void onNext(Void aVoid) {
                                        // Once submitted, the member type can no longer be
                                        // changed, and the session member is marked SUSPENDED
                                        // locally until the review finishes.
                                        memberTypeEditable = false;
                                        if (member != null) {
                                            member.setCompanyStatus(CompanyStatus.SUSPENDED);
                                        }
                                        license.setReviewStatus(LicenseReviewStatus.WAITING_FOR_REVIEW);
                                        reviewStatusWrap.setVisibility(View.GONE);
                                        showReviewStatus("审核中", R.color.black);
                                        // A null argument starts the upload chain at
                                        // COMPANY_LICENSE.
                                        uploadNextImage(null);
                                        memberSession.autoLogin(null);
                                        Snackbar.make(registFormView, "已成功提交审核！", Snackbar.LENGTH_LONG).show();
                                    }
                                });

                        // A null id means the company was just created, so the returned id is
                        // adopted locally.
                        if (IdentityActivity.this.company.getId() == null) {
                            IdentityActivity.this.company.setId(company.getId());
                            if (member != null) {
                                member.setCompanyId(company.getId());
                                // Any type other than Company on this path is recorded as Carrier
                                // on the session member.
                                if (MemberType.Company.equals(memberType)) {
                                    member.setType(MemberType.Company);
                                } else {
                                    member.setType(MemberType.Carrier);
                                }
                            }
                            // Overwrite company with actual content
                            apiService.getCompany()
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
                                            IdentityActivity.this.company = company;
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        AppUtils.crossFade(IdentityActivity.this, registFormView, registProgressView, false);
                        // A 401 shows a login prompt and opens LoginActivity. A 409 shows the
                        // "message" field of the JSON error body. If the body is missing or cannot
                        // be parsed, and for every other error, the generic system-error toast is
                        // shown. Example: a 409 with body {"message":"X"} shows X.
                        if (error instanceof HttpException) {
                            HttpException httpException = (HttpException) error;
                            int statusCode =  httpException.code();
                            if (statusCode == 401) {
                                AppUtils.showToast(IdentityActivity.this, "你还没有登录，请登录后再试！");
                                startActivity(new Intent(IdentityActivity.this, LoginActivity.class));
                                return;
                            } else if (statusCode == 409) {
                                String errorMessage;
                                if (httpException.response().errorBody() != null) {
                                    try {
                                        errorMessage = new String(httpException.response().errorBody().bytes());
                                        errorMessage = new JSONObject(errorMessage).getString("message");
                                        AppUtils.showToast(IdentityActivity.this, errorMessage);
                                        return;
                                    } catch(Exception ignore) {
                                    }
                                }
                            }
                        }
                        AppUtils.showToast(IdentityActivity.this, "系统错误！");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Drivers default to type BANCHE. Tow drivers become JIUYUAN, and TOW is added to a set, so
     * resubmitting adds no duplicate. createDriver must succeed first, because its id is needed
     * for the follow-up updateDriver call and for the driver photo object keys.
     */
    private void submitDriver() {
        if (driver == null) {
            driver = new Driver();
        }
        driver.setType("BANCHE");
        if (isTow) {
            driver.setType("JIUYUAN");
            if (driver.getJiuyuanTypes() == null) {
                driver.setJiuyuanTypes(new HashSet<JiuyuanType>());
            }
            driver.getJiuyuanTypes().add(JiuyuanType.TOW);
        }

        driver.setName(realNameView.getText().toString().trim());
        driver.setCarNumber(carNumberView.getText().toString().trim());
        apiService.createDriver(driver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Id>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        Snackbar.make(registFormView, "提交审核失败！", Snackbar.LENGTH_LONG).show();
                    }
                    @Override
                    public void onNext(Id id) {
                        // Setting verified to null puts the driver in the state onResume shows as
                        // waiting for review.
                        driver.setId(id.getId());
                        driver.setVerified(null);
                        Member member = memberSession.getMember();
                        if (member != null) {
                            member.setType(MemberType.Driver);
                            member.setCompanyStatus(CompanyStatus.SUSPENDED);
                            driver.setMember(member.getId());
                        }
                        // The result is not awaited; an error is only reported to analytics, and
                        // the success message below is shown regardless.
                        apiService.updateDriver(driver)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> { }, e -> MobclickAgent.reportError(IdentityActivity.this, e));
                        reviewStatusWrap.setVisibility(View.GONE);
                        showReviewStatus("正等待审核", R.color.black);
                        // Starting the uploads is wrapped so that a failure there still lets
                        // autoLogin and the success message run.
                        try {
                            uploadDriverImages();
                        } catch (Exception e) {
                            MobclickAgent.reportError(IdentityActivity.this, e);
                        }
                        memberSession.autoLogin(null);
                        Snackbar.make(registFormView, "已成功提交审核！", Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Bound to both click and focus change, but the picker opens only while the field has focus,
     * so losing focus does not reopen it. Any failure to parse the stored city, including a null
     * company or city, is caught and leaves cityCode null, which is then passed to the picker.
     */
    @OnClick(R.id.company_city)
    @OnFocusChange(R.id.company_city)
    public void onCompanyCityClick() {
        if (companyCityView != null) {
            Integer cityCode = null;
            try {
                cityCode = Integer.valueOf(company.getAddressCity());
            } catch(Exception e) {
            }
            showCityPicker(companyCityView.isFocused(), "选择公司所在城市", cityCode);
        }
    }

    /**
     * The keyboard is hidden first so it does not cover the picker. A selection always writes the
     * city code to the license, but updates the company and the field text only when a company
     * exists.
     */
    private void showCityPicker(boolean focused, String title, Integer cityCode) {
        if (focused && View.GONE == registProgressView.getVisibility()) {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager =
                    (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            CityPicker.show(this, new VehicleSelectionListener() {
                @Override
                public void onSelected(Integer cityCode, String cityName) {
                    license.setCityCode(cityCode);
                    if (company != null) {
                        company.setAddressCity(String.valueOf(cityCode));
                        companyCityView.setText(cityName);
                    }
                }
            }, title, cityCode);
        }
    }

    /**
     * Uploads only slots that still hold a local path, under keys of the form
     * driver/<id>/<name>.jpg. Example: driver id 42 and ID_FRONT give driver/42/id_front.jpg, the
     * same key onResume presigns, so a new photo replaces the old object. All uploads are started
     * at once and finish in any order; types outside the five driver slots are skipped.
     */
    private void uploadDriverImages() {
        for (final ImageItem imageItem : imageItems.values()) {
            if (imageItem.getLocalPath() == null) {
                continue;
            }
            String objectKey;
            switch (imageItem.getType()) {
                case ID_FRONT:
                    objectKey = "driver/" + driver.getId() + "/id_front.jpg";
                    break;
                case ID_BACK:
                    objectKey = "driver/" + driver.getId() + "/id_back.jpg";
                    break;
                case DRIVING_LICENSE:
                    objectKey = "driver/" + driver.getId() + "/driving_license.jpg";
                    break;
                case VEHICLE_LICENSE:
                    objectKey = "driver/" + driver.getId() + "/vehicle_license.jpg";
                    break;
                case TRUCK_FRONT:
                    objectKey = "driver/" + driver.getId() + "/truck_front.jpg";
                    break;
                default:
                    continue;
            }
            // A final copy of the key is needed because the success callback uses it after the
            // loop has moved on.
            final String key = objectKey;
            ossStorage.uploadImageAsync(objectKey, imageItem.getLocalPath(),
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onFailure(PutObjectRequest request,
                                ClientException clientException, ServiceException serviceException) {
                            // Both exceptions are reported, since the failure can come from either
                            // the client or the service side.
                            MobclickAgent.reportError(IdentityActivity.this, clientException);
                            MobclickAgent.reportError(IdentityActivity.this, serviceException);
                            handler.obtainMessage(2, imageItem.getType().getLabel() + "上传失败").sendToTarget();
                        }
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            handler.obtainMessage(1, "成功上传" + imageItem.getType().getLabel()).sendToTarget();
                            // Presigning waits for a storage call, which must not hold the storage
                            // client's callback thread; the grid shows the new preview once signed.
                            Observable.fromCallable(() -> ossStorage.presignUrl(key, "style/preview"))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(url -> {
                                        // Swapping to the presigned URL and clearing the local
                                        // path mark the slot as stored, so review counts it as
                                        // present and a later upload skips it.
                                        imageItem.setRemoteUrl(url);
                                        imageItem.setLocalPath(null);
                                        imageAdapter.notifyDataSetChanged();
                                    }, error -> MobclickAgent.reportError(IdentityActivity.this, error));
                        }
                    }, new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            // Multiplying before dividing keeps integer precision. Example: 512 of
                            // 2048 bytes gives 100 * 512 / 2048 = 25, while dividing first would
                            // give 0.
                            int progress = (int) (100 * currentSize / totalSize);
                            handler.obtainMessage(3, progress).sendToTarget();
                        }
                    });
        }
    }

    // Uploads the local image of the type following the given one, then continues
    // with the next type until all have been handled.
    private void uploadNextImage(CertificateType currentType) {
        // Walks a fixed chain of types: COMPANY_LICENSE, COMPANY_CERT, VEHICLE_LICENSE,
        // TRUCK_FRONT, ID_FRONT, ID_BACK, OPERATOR_FRONT, OPERATOR_BACK, PROMISE, and then the
        // all-done message. A type with no slot or no local path is skipped by recursing at once.
        // An upload continues the chain only from its own callback, so only one network upload
        // runs at a time. Example for a Company member: COMPANY_LICENSE uploads, the next three
        // types are skipped, both ID sides upload, and the operator and promise types are skipped.
        CertificateType type;
        if (currentType == null) {
            type = CertificateType.COMPANY_LICENSE;
        } else {
            switch (currentType) {
                case COMPANY_LICENSE:
                    type = CertificateType.COMPANY_CERT;
                    break;
                case COMPANY_CERT:
                    type = CertificateType.VEHICLE_LICENSE;
                    break;
                case VEHICLE_LICENSE:
                    type = CertificateType.TRUCK_FRONT;
                    break;
                case TRUCK_FRONT:
                    type = CertificateType.ID_FRONT;
                    break;
                case ID_FRONT:
                    type = CertificateType.ID_BACK;
                    break;
                case ID_BACK:
                    type = CertificateType.OPERATOR_FRONT;
                    break;
                case OPERATOR_FRONT:
                    type = CertificateType.OPERATOR_BACK;
                    break;
                case OPERATOR_BACK:
                    type = CertificateType.PROMISE;
                    break;
                case PROMISE:
                    // The completion message appears once the chain passes PROMISE, even if
                    // nothing needed uploading.
                    Snackbar.make(registFormView, "所有图片已上传！", Snackbar.LENGTH_LONG).show();
                    return;
                default:
                    type = currentType;
            }
        }
        final ImageItem currentItem = imageItems.get(type);
        if (currentItem != null && currentItem.getLocalPath() != null) {
            final File currentImage = new File(currentItem.getLocalPath());
            // A path whose file is gone is logged and skipped, and the chain moves on without
            // failing the rest.
            if (!currentImage.exists()) {
                // Move to next item
                uploadNextImage(type);
                Log.w(TAG, currentItem.getLocalPath() + "doesn't exist");
                return;
            }
            // decodeFile returns null for an unreadable or non-image file. Such a file is reported
            // and skipped, so later images still upload.
            Bitmap bitmap = BitmapFactory.decodeFile(currentItem.getLocalPath());
            if (bitmap == null) {
                Snackbar.make(registFormView,
                        currentItem.getType().getLabel() + "上传失败", Snackbar.LENGTH_LONG).show();
                uploadNextImage(type);
                return;
            }
            // The bitmap is scaled through ossStorage and re-encoded as JPEG at quality 100, and
            // these bytes, not the original file, form the request body.
            bitmap = ossStorage.scaleBitmap(bitmap, 1920f, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bytes = bos.toByteArray();

            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType("image/jpeg");
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), bytes);
            // The multipart part is named "file" and keeps the original file name; the same name
            // is also passed as a separate argument.
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", currentImage.getName(), body);
            licenseService.uploadLicenseImage(currentItem.getType(), currentImage.getName(), file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Image>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable error) {
                            // A failed upload is reported and the chain continues from this type,
                            // so one bad image does not stop the others; the license field for it
                            // stays unchanged.
                            Snackbar.make(registFormView,
                                    currentItem.getType().getLabel() + "上传失败", Snackbar.LENGTH_LONG).show();
                            uploadNextImage(currentItem.getType());
                        }

                        @Override
                        public void onNext(Image image) {
                            Log.d(TAG, "updated image: " + currentItem.getType());
                            // Each returned id goes into the license field for its type.
                            // DRIVING_LICENSE has no case because it never appears in the company
                            // chain.
                            switch (currentItem.getType()) {
                                case ID_FRONT:
                                    license.setLegalFrontImage(image.getId());
                                    break;
                                case ID_BACK:
                                    license.setLegalBackImage(image.getId());
                                    break;
                                case VEHICLE_LICENSE:
                                    license.setVehicleLicenseImage(image.getId());
                                    break;
                                case TRUCK_FRONT:
                                    license.setTruckFrontImage(image.getId());
                                    break;
                                case COMPANY_LICENSE:
                                    license.setLicenseImage(image.getId());
                                    break;
                                case COMPANY_CERT:
                                    license.setCertificateImage(image.getId());
                                    break;
                                case OPERATOR_FRONT:
                                    license.setOperatorFrontImage(image.getId());
                                    break;
                                case OPERATOR_BACK:
                                    license.setOperatorBackImage(image.getId());
                                    break;
                                case PROMISE:
                                    license.setPromiseImage(image.getId());
                                    break;
                            }
                            // The new id is non-null, so buildImageUrl returns a URL and the slot
                            // now counts as present for review.
                            currentItem.setRemoteUrl(buildImageUrl(currentItem.getType(), license, image.getId()));
                            currentItem.setLocalPath(null);
                            Snackbar.make(registFormView, "成功上传" + currentItem.getType().getLabel(), Snackbar.LENGTH_LONG).show();
                            // Move to next item
                            uploadNextImage(currentItem.getType());
                        }
                    });
        } else {
            // Move to next item
            uploadNextImage(type);
        }
    }

    /**
     * Injection comes first because updateMemberType reads memberTypeLabels, and ButterKnife
     * binding and the adapter must exist before updateMemberType touches views and calls setItems.
     * A "member.type" extra must be the exact name of a MemberType constant, since valueOf throws
     * for any other text; with no extra the form opens as Carrier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        setContentView(R.layout.activity_identity);
        ButterKnife.bind(this);

        imageAdapter = new ImageGridAdapter(this);
        imagesView.setAdapter(imageAdapter);

        // Callers that pass no extras open the form for a non-tow member.
        Bundle args = getIntent().getExtras();
        isTow = args != null && args.getBoolean("driver.isTow");
        String memberTypeName = getIntent().getStringExtra("member.type");
        if (memberTypeName != null && !memberTypeName.isEmpty()) {
            memberType = MemberType.valueOf(memberTypeName);
            updateMemberType(memberType);
        } else {
            updateMemberType(MemberType.Carrier);
        }
    }

    /**
     * Only a Shipper member can open the dialog. The choices map index 0 to Company, 1 to Carrier
     * and 2 to Driver, and the current type is pre-checked. Example: a form showing Driver opens
     * with item 2 checked. pendingMemberType starts at the current type, so confirming without a
     * new choice rebuilds the same layout, which still clears the slots.
     */
    @OnClick(R.id.member_type)
    public void onMemberType() {
        if (memberTypeEditable) {
            pendingMemberType = memberType;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择用户类型");
            int checkedItem = -1;
            String[] memberTypes = new String[3];
            memberTypes[0] = getResources().getString(R.string.member_type_company);
            memberTypes[1] = getResources().getString(R.string.member_type_carrier);
            memberTypes[2] = getResources().getString(R.string.member_type_driver);
            if (memberType != null) {
                switch (memberType) {
                    case Carrier:
                        checkedItem = 1;
                        break;
                    case Driver:
                        checkedItem = 2;
                        break;
                    case Company:
                        checkedItem = 0;
                        break;
                }
            }
            builder.setSingleChoiceItems(memberTypes, checkedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            pendingMemberType = MemberType.Company;
                            break;
                        case 1:
                            pendingMemberType = MemberType.Carrier;
                            break;
                        case 2:
                            pendingMemberType = MemberType.Driver;
                            break;
                    }
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updateMemberType(pendingMemberType);
                }
            });
            builder.setNegativeButton("取消", null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every resume, including the return from the gallery or camera, so the guards on
     * driver and company stop a reload from overwriting freshly picked images. Members who are not
     * Shippers lose the dropdown icon and get a 16 dp right margin. Driver members load their
     * driver profile. Other members with a company id load the company and then its license, and
     * members without one get an empty Company. With no session member, nothing loads and company
     * stays null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.crossFade(this, registFormView, registProgressView, false);

        final Member member = memberSession.getMember();
        if (member != null) {
            memberTypeEditable = member.getType() == MemberType.Shipper;
            if (!memberTypeEditable) {
                memberTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) memberTypeView.getLayoutParams();
                // 16 dp is converted to pixels with the screen density; at density 3.0 this gives
                // 48 px.
                params.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), 0);
            }
            // The branch follows the session member's type, while the slots follow the form's
            // memberType, which came from the intent.
            if (member.getType() == MemberType.Driver) {
                if (driver != null) {
                    return;
                }
                // Load driver profile and driving licenses
                apiService.getDriver()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Driver>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable error) {
                                // On error an empty Driver is kept, so the next resume does not
                                // retry and a later submit creates a new driver.
                                driver = new Driver();
                            }

                            @Override
                            public void onNext(Driver dri) {
                                driver = dri;
                                isTow = (driver.getJiuyuanTypes() != null && driver.getJiuyuanTypes().contains(JiuyuanType.TOW));
                                // The slots are rebuilt because isTow may have changed the header
                                // label; this clears them, and the presign step below fills them
                                // again.
                                updateMemberType(memberType);

                                String reviewStatus = null;
                                int statusColor = R.color.black;
                                // A null verified shows as waiting, true as passed (and marks the
                                // session member VERIFIED), and false with comments as rejected
                                // along with the comments. False without comments leaves
                                // reviewStatus null, so no status is shown.
                                if (driver.getVerified() == null) {
                                    reviewStatus = "正等待审核";
                                } else if (driver.getVerified()) {
                                    reviewStatus = "审核通过";
                                    statusColor = R.color.b_success;
                                    member.setCompanyStatus(CompanyStatus.VERIFIED);
                                } else if (!StringUtils.isEmpty(driver.getReviewComments())) {
                                    reviewStatus = "审核不通过";
                                    statusColor = R.color.b_danger;
                                    reviewCommentsView.setText(driver.getReviewComments());
                                    reviewCommentsView.setVisibility(View.VISIBLE);
                                }
                                showReviewStatus(reviewStatus, statusColor);

                                realNameView.setText(driver.getName());
                                carNumberView.setText(driver.getCarNumber());
                                // Presigning checks the object store over the network, so the
                                // preview URLs are filled off the main thread.
                                Observable.fromCallable(() -> {
                                // Every driver slot gets a presigned preview URL for its fixed
                                // key, built the same way as the keys in uploadDriverImages.
                                for (ImageItem item : imageItems.values()) {
                                    switch (item.getType()) {
                                        case ID_FRONT:
                                            item.setRemoteUrl(ossStorage.presignUrl("driver/" + driver.getId() + "/id_front.jpg", "style/preview"));
                                            break;
                                        case ID_BACK:
                                            item.setRemoteUrl(ossStorage.presignUrl("driver/" + driver.getId() + "/id_back.jpg", "style/preview"));
                                            break;
                                        case DRIVING_LICENSE:
                                            item.setRemoteUrl(ossStorage.presignUrl("driver/" + driver.getId() + "/driving_license.jpg", "style/preview"));
                                            break;
                                        case VEHICLE_LICENSE:
                                            item.setRemoteUrl(ossStorage.presignUrl("driver/" + driver.getId() + "/vehicle_license.jpg", "style/preview"));
                                            break;
                                        case TRUCK_FRONT:
                                            item.setRemoteUrl(ossStorage.presignUrl("driver/" + driver.getId() + "/truck_front.jpg", "style/preview"));
                                            break;
                                    }
                                }
                                return imageItems;
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(items -> imageAdapter.notifyDataSetChanged(),
                                                error -> MobclickAgent.reportError(IdentityActivity.this, error));
                            }
                        });
                return;
            } else if (member.getCompanyId() != null) {
                if (company != null) {
                    return;
                }
                apiService.getCompany()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Company, Observable<BusinessLicense>>() {
                            @Override
                            public Observable<BusinessLicense> call(Company com) {
                                company = com;
                                member.setCompanyStatus(company.getStatus());
                                companyNameView.setText(company.getName());
                                return licenseService.getLicense()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                            }
                        })
                        .subscribe(new Subscriber<BusinessLicense>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable error) {
                                company = new Company();
                            }

                            @Override
                            public void onNext(BusinessLicense bl) {
                                license = bl;

                                String reviewStatus = null;
                                int statusColor = R.color.black;
                                // WAITING_FOR_REVIEW, REVIEWED and REJECTED map to their status
                                // text and color; any other value shows no status line. Only a
                                // rejection also shows the review comments.
                                if (LicenseReviewStatus.WAITING_FOR_REVIEW.equals(license.getReviewStatus())) {
                                    reviewStatus = "审核中";
                                } else if (LicenseReviewStatus.REVIEWED.equals(license.getReviewStatus())) {
                                    reviewStatus = "审核通过";
                                    statusColor = R.color.b_success;
                                } else if (LicenseReviewStatus.REJECTED.equals(license.getReviewStatus())) {
                                    reviewStatus = "审核失败";
                                    statusColor = R.color.b_danger;
                                    reviewCommentsView.setText(license.getReviewComments());
                                    reviewCommentsView.setVisibility(View.VISIBLE);
                                }
                                showReviewStatus(reviewStatus, statusColor);

                                // The fields are filled from the license, with the city name
                                // looked up by its code.
                                companyCityView.setText(cityNames.get(license.getCityCode()));
                                realNameView.setText(license.getLegalName());
                                idCardView.setText(license.getLegalId());
                                operatorNameView.setText(license.getOperatorName());
                                operatorIdView.setText(license.getOperatorId());
                                // Each slot's URL comes from the image id stored in the license; a
                                // null id gives a null URL, so that slot still counts as missing
                                // in review.
                                for (ImageItem item : imageItems.values()) {
                                    switch (item.getType()) {
                                        case ID_FRONT:
                                            item.setRemoteUrl(buildImageUrl(item.getType(), license, license.getLegalFrontImage()));
                                            break;
                                        case ID_BACK:
                                            item.setRemoteUrl(buildImageUrl(item.getType(), license, license.getLegalBackImage()));
                                            break;
                                        case VEHICLE_LICENSE:
                                            item.setRemoteUrl(buildImageUrl(item.getType(), license, license.getVehicleLicenseImage()));
                                            break;
                                        case TRUCK_FRONT:
                                            item.setRemoteUrl(buildImageUrl(item.getType(), license, license.getTruckFrontImage()));
                                            break;
                                        case COMPANY_LICENSE:
                                            item.setRemoteUrl(buildImageUrl(item.getType(), license, license.getLicenseImage()));
                                            break;
                                        case COMPANY_CERT:
                                            item.setRemoteUrl(buildImageUrl(item.getType(), license, license.getCertificateImage()));
                                            break;
                                        case OPERATOR_FRONT:
                                            item.setRemoteUrl(buildImageUrl(item.getType(), license, license.getOperatorFrontImage()));
                                            break;
                                        case OPERATOR_BACK:
                                            item.setRemoteUrl(buildImageUrl(item.getType(), license, license.getOperatorBackImage()));
                                            break;
                                        case PROMISE:
                                            item.setRemoteUrl(buildImageUrl(item.getType(), license, license.getPromiseImage()));
                                    }
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            } else if (company == null) {
                // An empty Company lets review and the city picker work for a member who has not
                // registered a company yet.
                company = new Company();
            }
        }
    }

    /**
     * A null text leaves the status views untouched, so whatever status was shown before stays
     * visible.
     */
    private void showReviewStatus(@Nullable String text, @ColorRes int colorRes) {
        if (text != null) {
            reviewStatusWrap.setVisibility(View.VISIBLE);
            reviewStatusView.setText(text);
            reviewStatusView.setTextColor(getResources().getColor(colorRes));
        }
    }

    /**
     * Records the target slot, shows the storage explanation dialog, and asks the dispatcher for
     * permission before opening the gallery.
     */
    @Override
    public void onPhotoPickRequest(CertificateType currentImageType) {
        this.currentImageType = currentImageType;
        AppUtils.showStorageDialog(this);
        IdentityActivityPermissionsDispatcher.pickFromGalleryWithPermissionCheck(IdentityActivity.this);
    }

    /**
     * The picked image URI is resolved to a file path later, in onActivityResult.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void pickFromGallery() {
        Intent takePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(takePictureIntent, REQUEST_PICK);
    }

    @Override
    public void onPhotoPickCancel(CertificateType currentImageType) {
        this.currentImageType = currentImageType;
        AppUtils.showCameraStorageDialog(this);
        IdentityActivityPermissionsDispatcher.takePhotoWithPermissionCheck(IdentityActivity.this);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void takePhoto() {
        // Only proceeds when an app can handle the capture intent. The output file is created
        // first and its path saved, because the camera writes to that file and the result intent
        // is not read for the image. From Android N onward a FileProvider content URI under the
        // app's authority is used, since passing file URIs to another app throws there. If the
        // file cannot be created, a message is shown and the camera is not started.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = FileUtils.createImageFile(this);
                photoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                Snackbar.make(carNumberView, "手机不能保存照片文件！", Snackbar.LENGTH_LONG).show();
            }
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri photoURI = FileProvider.getUriForFile(this,
                            "com.alnotix.android.ycb.provider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                } else {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                }
                startActivityForResult(takePictureIntent, REQUEST_CAPTURE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which runs the pending pick or capture
        // if the permissions were granted.
        IdentityActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Results other than RESULT_OK are ignored. A gallery result first turns the URI into a file
     * path. For either source, the path then goes into the slot for currentImageType, and its
     * remote URL is cleared so the upload treats the slot as a new local image. Nothing changes if
     * that slot is no longer in the map or no path was found.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK) {
                photoPath = FileUtils.getPathFromUri(this, data.getData());
            }

            if (requestCode == REQUEST_PICK || requestCode == REQUEST_CAPTURE) {
                ImageItem imageItem = imageItems.get(currentImageType);
                if (imageItem != null && photoPath != null) {
                    imageItem.setLocalPath(photoPath);
                    imageItem.setRemoteUrl(null);

                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
