/*
 * Lets a user create or update a company profile and then start company verification, with the
 * variant of the form picked by role. The role is either "Dealer" or something else. The activity
 * is set up through initialize, and the other methods use its bound views. On resume it loads the
 * member's existing company if none is held yet. regist validates the form and copies the fields
 * into company. It then starts uploadImages at index 0, which uploads each pending photo one at a
 * time and ends by calling submitCompany. imageItems is the shared state between these methods,
 * the image adapter, the photo pick and capture results, and onResult.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alnotix.android.keyboard.widgets.VehicleSelectionListener;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.util.FileUtils;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.Image;
import com.alnotix.android.ycb.model.ImageUploadResponse;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.MemberType;
import com.alnotix.android.ycb.widget.CompanyImageAdapter;
import com.alnotix.android.ycb.widget.ResultCallback;
import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.OssStorage;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;
import com.alnotix.android.keyboard.CityPicker;
import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Permission-gated methods are reached through CompanyRegistPermissions, which calls takePhoto or
 * pickImage once the listed permissions are granted.
 */
@RuntimePermissions
public class CompanyRegistActivity extends AppCompatActivity implements ResultCallback {

    private static final String TAG = "CompanyRegistActivity";

    /**
     * Bundle key that keeps photoPath across recreation, so a capture result that arrives after
     * the activity was rebuilt still knows its file.
     */
    private static final String STATE_PHOTO_PATH = "photoPath";

    /**
     * Request code passed when a city pick is forwarded to onActivityResult, which tells city
     * results apart by a positive resultCode rather than by this code; RESULT_OK is -1 and
     * canceled is 0, so positive codes never clash with them.
     */
    private static final int REQUEST_CITY = 0x01;

    private static final int REQUEST_PICK_IMAGE = 0x02;

    private static final int REQUEST_CAPTURE_IMAGE = 0x03;


    @Inject
    protected YcbService companyService;

    @Inject
    protected ApiService imageService;

    @Inject
    protected AccountService memberManager;

    /**
     * Used only for scaleBitmap before an image upload.
     */
    @Inject protected OssStorage bitmapScaler;

    /**
     * Maps an integer city code to the name shown in companyCityView; onActivityResult and
     * onResume look up names here.
     */
    @Inject @Named("cities")
    protected Map<Integer, String> cities;


    @BindView(R.id.company_regist_progress) protected View registProgressView;
    @BindView(R.id.company_regist_form) protected View registFormView;
    @BindView(R.id.company_name) protected TextView companyNameView;
    @BindView(R.id.company_license) protected TextView companyLicenseView;
    @BindView(R.id.company_certificate) protected TextView companyCertificateView;
    @BindView(R.id.company_description) protected TextView companyDescriptionView;
    @BindView(R.id.company_city) protected TextView companyCityView;
    @BindView(R.id.company_address) protected TextView companyAddressView;

    @BindView(R.id.company_contact_name) protected TextView contactNameView;
    @BindView(R.id.company_contact_phone) protected TextView contactPhoneView;

    @BindView(R.id.images) protected GridView imagesView;
    @BindView(R.id.company_regist_button) protected Button companyRegistButton;
    @BindView(R.id.company_verify_button) protected Button companyVerifyButton;

    /**
     * The company being edited; a non-null id means it already exists on the server. Server
     * responses in submitCompany and onResume replace it.
     */
    private Company company;

    /**
     * Compared against "Dealer" to hide the certificate field, choose the member type after
     * saving, and skip the certificate check in verify.
     */
    private String role;

    /**
     * File path of the last captured or picked photo; takePhoto sets it before the camera starts
     * because the camera result carries no path.
     */
    private String photoPath;

    private CompanyImageAdapter imageAdapter;
    /**
     * Mixed list: Long ids of uploaded images, String paths of local files not yet uploaded, and a
     * null entry that initialize and onResume append last.
     */
    private List<Object> imageItems = new ArrayList<>();

    /**
     * The title is an action prefix chosen by whether company has a server id, followed by a noun
     * chosen by role. For example, a saved company with role "Dealer" gets the update prefix plus
     * the dealer noun. The success toast reuses it.
     */
    private String buildButtonTitle() {
        String t = "注册";
        if (company != null && company.getId() != null) {
            t = "更新";
        }
        if ("Dealer".equals(role)) {
            t += "车商";
        } else {
            t += "公司";
        }
        return t;
    }

    /**
     * Sends company with role. The returned company replaces the local one, so later saves carry
     * its id. The cached member is then updated with the company id, name and status, and a type
     * derived from role. The progress view is hidden on both the success and error paths.
     */
    private void submitCompany() {
        companyService.updateCompany(company, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Company>() {
                    @Override
                    public void onNext(Company result) {
                        company = result;

                        companyRegistButton.setText(buildButtonTitle());
                        Member member = memberManager.getMember();
                        if (member != null) {
                            member.setCompanyId(company.getId());
                            member.setCompanyName(company.getName());
                            member.setCompanyStatus(company.getStatus());
                            if ("Dealer".equals(role)) {
                                member.setType(MemberType.Company);
                            } else {
                                member.setType(MemberType.Carrier);
                            }
                        }
                        AppUtils.crossFade(CompanyRegistActivity.this, registFormView, registProgressView, false);
                        AppUtils.showToast(CompanyRegistActivity.this, "已成功" + buildButtonTitle() + "！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.crossFade(CompanyRegistActivity.this, registFormView, registProgressView, false);

                        // A 401 sends the user to login. A 409 with a body shows the server's
                        // "message" field. Anything else, including a 409 body that fails to parse
                        // as JSON, falls through to the generic error toast.
                        if (e instanceof HttpException) {
                            HttpException he = (HttpException) e;
                            int code = he.code();
                            if (code == 401) {
                                AppUtils.showToast(CompanyRegistActivity.this, "你还没有登录，请登录后再试！");
                                startActivity(new Intent(CompanyRegistActivity.this, LoginActivity.class));
                                return;
                            } else if (code == 409 && he.response().errorBody() != null) {
                                try {
                                    String body = new String(he.response().errorBody().bytes());
                                    String message = new JSONObject(body).getString("message");
                                    AppUtils.showToast(CompanyRegistActivity.this, message);
                                    return;
                                } catch (Exception ignore) {
                                }
                            }
                        }

                        AppUtils.showToast(CompanyRegistActivity.this, "系统错误！");
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Walks imageItems from index onward, with each async callback calling index + 1, so uploads
     * run strictly one after another. Company is submitted only when the walk reaches the null
     * entry. An out-of-range index ends the walk without submitting.
     */
    private void uploadImages(final int index) {
        if (index > -1  && index < imageItems.size()) {
            final Object item = imageItems.get(index);
            // A null entry marks the end of the image list: save the company.
            if (item == null) {
                // The image id set is rebuilt from the Long entries only. Removed images drop out,
                // and paths whose upload failed are left out of the save.
                if (company.getImages() == null) {
                    company.setImages(new HashSet<Long>());
                }
                company.getImages().clear();
                for (Object i : imageItems) {
                    if (i instanceof Long) {
                        company.getImages().add((Long) i);
                    }
                }
                submitCompany();
                return;
            }
            // Long entries are already uploaded and are passed over.
            if (!(item instanceof String)) {
                uploadImages(index + 1);
                return;
            }

            final String path = item.toString();
            final File file = new File(path);
            if (!file.exists()) {
                uploadImages(index + 1);
                Log.w(TAG, path + "doesn't exist");
                return;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // An unreadable or non-image file is reported and skipped, so later images still upload.
            if (bitmap == null) {
                Snackbar.make(registFormView, file.getName() + "上传失败", Snackbar.LENGTH_LONG).show();
                uploadImages(index + 1);
                return;
            }

            // Every source format is decoded, scaled and re-encoded as JPEG at quality 100, so the
            // uploaded bytes are always JPEG.
            final Bitmap smallBitmap = bitmapScaler.scaleBitmap(bitmap, 1920.0F, true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();

            final ObjectMetadata meta = new ObjectMetadata();
            meta.setContentType("image/jpeg");

            RequestBody body = RequestBody.create(MediaType.parse("image/*"), data);
            // Form field "file" carries the original file name.
            MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), body);
            imageService.uploadImage(fileBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ImageUploadResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            // On failure the path stays in the list, so the next regist tries it
                            // again.
                            Snackbar.make(registFormView, file.getName() + "上传失败", Snackbar.LENGTH_LONG).show();
                            uploadImages(index + 1);
                        }

                        @Override
                        public void onNext(ImageUploadResponse imageUploadResponse) {
                            // The path is replaced by the returned id at the same index. For
                            // example, [5L, "/a.jpg", null] at index 1 becomes [5L, 7L, null], and
                            // the walk resumes at index 2, the null, which triggers the save. With
                            // an empty files list the path stays and is left out of the save.
                            if (imageUploadResponse.getFiles() != null && !imageUploadResponse.getFiles().isEmpty()) {
                                Image image = imageUploadResponse.getFiles().get(0);
                                Log.d(TAG, "updated image: " + path);
                                imageItems.remove(path);
                                imageItems.add(index, image.getId());
                                Snackbar.make(registFormView, "成功上传" + file.getName(), Snackbar.LENGTH_LONG).show();
                            }
                            uploadImages(index + 1);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    @Override
    public void onResult(final Object item) {
        if (item instanceof Long) {
            AppUtils.crossFade(this, registFormView, registProgressView, true);
            imageService.deleteImage((Long) item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            AppUtils.crossFade(CompanyRegistActivity.this, registFormView, registProgressView, false);
                            AppUtils.showToast(CompanyRegistActivity.this, "已删除图片！");
                            imageItems.remove(item);
                            imageAdapter.setImages(imageItems);
                            imageAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppUtils.crossFade(CompanyRegistActivity.this, registFormView, registProgressView, false);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        } else {
            imageItems.remove(item);
            imageAdapter.setImages(imageItems);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPickImage() {
        AppUtils.showStorageDialog(this);

        CompanyRegistPermissions.pickImage(this);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = FileUtils.createImageFile(this);
                photoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                Snackbar.make(registFormView, "手机不能保存照片文件！", Snackbar.LENGTH_LONG).show();
            }
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                            "com.alnotix.android.ycb.provider", photoFile));
                } else {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
                startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    /**
     * Calls super.onCreate itself, so it takes the place of onCreate. Views are bound before the
     * adapter is attached, and company starts blank with imageItems holding only the null entry.
     */
    protected void initialize(final Bundle savedInstanceState, final String role) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        this.role = role;

        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }

        setContentView(R.layout.activity_company_regist);
        ButterKnife.bind(this);

        imageAdapter = new CompanyImageAdapter(this);
        imagesView.setAdapter(imageAdapter);

        if ("Dealer".equals(role)) {
            companyCertificateView.setVisibility(View.GONE);
        }

        company = new Company();
        imageItems.add(null);
        imageAdapter.setImages(imageItems);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void pickImage() {
        Intent pickPhotoIntent  = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhotoIntent, REQUEST_PICK_IMAGE);
    }

    public void showCityPicker(boolean hasFocus, String title, Integer value) {
        // Opens only while the view has focus and no request is showing the progress view. The
        // chosen code is forwarded to onActivityResult as its result code.
        if (hasFocus && View.GONE == registProgressView.getVisibility()) {
            // Hide the soft keyboard before showing the picker
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            CityPicker.show(this, new VehicleSelectionListener() {
                @Override
                public void onSelected(final Integer code, String name) {
                    CompanyRegistActivity.this.onActivityResult(REQUEST_CITY, code, null);
                }
            }, title, value);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Positive result codes carry the selected city code
        if (resultCode  > 0) {
            company.setAddressCity(String.valueOf(resultCode));
            companyCityView.setText(cities.get(resultCode));
        } else if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // The picked URI is resolved to a file path through FileUtils; a null path means
                // nothing is added. For a capture, photoPath was already set in takePhoto.
                photoPath = FileUtils.getPath(this, data.getData());
            }

            if ((requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_CAPTURE_IMAGE) && photoPath != null) {
                // Inserts before the trailing null.
                imageItems.add(imageItems.size() - 1, photoPath);
                imageAdapter.setImages(imageItems);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.company_city)
    @OnFocusChange(R.id.company_city)
    public void onCompanyCityClick() {
        if (companyCityView != null) {
            Integer defaultValue = null;
            try {
                defaultValue = Integer.valueOf(company.getAddressCity());
            } catch (Exception e) {
            }
            showCityPicker(companyCityView.isFocused(), "选择公司所在城市", defaultValue);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppUtils.crossFade(this, registFormView, registProgressView, false);

        Member member = memberManager.getMember();
        if (member != null && member.getCompanyId() != null && (company == null || company.getId() == null)) {
            companyService.getCompany()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Company>() {
                        @Override
                        public void onNext(Company c) {
                            company = c;

                            companyRegistButton.setText(buildButtonTitle());

                            companyVerifyButton.setVisibility(View.VISIBLE);

                            companyNameView.setText(c.getName());
                            companyLicenseView.setText(c.getLicense());
                            companyDescriptionView.setText(c.getDescription());
                            if (c.getCertificate() != null) {
                                companyCertificateView.setText(c.getCertificate().toString());
                            }

                            Integer cityCode = null;
                            try {
                                cityCode = Integer.valueOf(c.getAddressCity());
                            } catch (Exception ignored) {

                            }
                            // An unparseable city leaves cityCode null before the map lookup.
                            companyCityView.setText(cities.get(cityCode));

                            companyAddressView.setText(c.getAddressLine());

                            if (c.getContact() != null) {
                                contactNameView.setText(c.getContact().getName());
                                contactPhoneView.setText(c.getContact().getPhone());
                            }

                            // The list is rebuilt from the server's image ids with the null entry
                            // appended last, which uploadImages needs in order to submit.
                            imageItems.clear();
                            imageItems.addAll(c.getImages());
                            imageItems.add(null);
                            imageAdapter.setImages(imageItems);
                            imageAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            companyRegistButton.setText(buildButtonTitle());
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            companyRegistButton.setText(buildButtonTitle());
        }
    }

    @OnClick(R.id.company_regist_button)
    public void regist() {
        companyNameView.setError(null);
        companyCityView.setError(null);
        companyLicenseView.setError(null);
        companyCertificateView.setError(null);

        if (StringUtils.isEmpty(companyNameView.getText())) {
            companyNameView.setError("公司名字不能为空！");
            companyNameView.requestFocus();
        } else if (StringUtils.isEmpty(companyCityView.getText())) {
            companyCityView.setError("请选择公司所在城市!");
            companyCityView.requestFocus();
        } else if (!StringUtils.isEmpty(contactPhoneView.getText()) && StringUtils.isEmpty(contactNameView.getText())) {
            contactNameView.setError("联系人不能为空!");
            contactNameView.requestFocus();
        } else if (!StringUtils.isEmpty(contactPhoneView.getText()) &&
                !AppUtils.isPhoneNumber(contactPhoneView.getText().toString())) {
            contactPhoneView.setError("联系电话不正确!");
            contactPhoneView.requestFocus();
        } else {
            company.setName(companyNameView.getText().toString());
            company.setLicense(companyLicenseView.getText().toString());
            company.setDescription(companyDescriptionView.getText().toString());

            // Non-numeric certificate text is saved as a null certificate.
            Long certificateId = null;
            if (!StringUtils.isEmpty(companyCertificateView.getText()))
                try {
                    certificateId = Long.valueOf(companyCertificateView.getText().toString());
                } catch(Exception ignored) {
                }
            company.setCertificate(certificateId);
            company.setAddressLine(companyAddressView.getText().toString());

            // The contact is dropped when both its fields are empty.
            if (StringUtils.isEmpty(contactNameView.getText()) && StringUtils.isEmpty(contactPhoneView.getText())) {
                company.setContact(null);
            } else {
                if (company.getContact() == null) {
                    company.setContact(new Contact());
                }
                company.getContact().setName(contactNameView.getText().toString());
                company.getContact().setPhone(contactPhoneView.getText().toString());
            }

            AppUtils.crossFade(this, registFormView, registProgressView, true);

            uploadImages(0);
        }
    }

    @Override
    public void onFinish() {
        AppUtils.showCameraStorageDialog(this);
        CompanyRegistPermissions.takePhoto(CompanyRegistActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to CompanyRegistPermissions, which calls takePhoto or pickImage when
        // the permissions are granted.
        CompanyRegistPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.company_verify_button)
    public void verify() {
        if (company != null && company.getId() != null) {
            if (StringUtils.isEmpty(company.getLicense())) {
                AppUtils.showToast(this, "请输入营业执照，并更新公司信息后再提交认证！");
            } else if (StringUtils.isEmpty(company.getCertificate()) && !"Dealer".equals(role)){
                AppUtils.showToast(this, "请输入道路运输经营许可证，并更新公司信息后再提交认证！");
            } else {
                Intent verifyCompanyIntent = new Intent(CompanyRegistActivity.this, IdentityActivity.class);
                Member member = memberManager.getMember();
                if (member != null && member.getType() != MemberType.Shipper) {
                    verifyCompanyIntent.putExtra("member.type", member.getType().name());
                }
                startActivity(verifyCompanyIntent);
            }
        }
    }

}
