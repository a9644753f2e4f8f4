/*
 * Shows the signed-in member's profile and account settings, and routes each tap to an account
 * action or another screen. onResume passes the session member to showMemberInfo, which fills the
 * views and starts background requests for the WeChat binding, the company and the company stats;
 * their results come back on the main thread. Changing the avatar runs onAvatar, then takePhoto or
 * pickPhoto through ImagePicker, then onActivityResult, which calls uploadAvatar. avatarFilePath
 * carries the chosen file through these steps and across activity recreation. Most actions first
 * check sessionManager.getMember() and call login() instead when it is null.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.OssStorage;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.util.FileUtils;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.CompanyStat;
import com.alnotix.android.ycb.model.CompanyStatus;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.MemberType;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 显示个人信息及相关设置的Activity。
 */
@RuntimePermissions
public class SettingsActivity extends AppCompatActivity {

    /**
     * What codes for messageHandler. MSG_PROGRESS is posted on every upload progress callback, but
     * handleMessage treats it like the default case and does nothing.
     */
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_PROGRESS = 3;

    /**
     * 登录操作请求码。
     */
    private static final int REQUEST_LOGIN = 1;

    /**
     * 选择用户头像请求码。
     */
    private static final int REQUEST_PICK_IMAGE = 2;

    /**
     * 拍摄用户头像请求码。
     */
    private static final int REQUEST_CAPTURE_IMAGE = 3;

    @Inject
    protected NumberFormat couponFormat;

    /**
     * Maps each member type to its display label. A type missing from the map yields null, and
     * TextView.setText(null) shows empty text.
     */
    @Inject
    protected Map<MemberType, String> memberTypeLabels;

    /**
     * Section that showMemberInfo makes visible for a signed-in member and hides when the member
     * is null.
     */
    @BindView(R.id.action)
    protected View actionGroup;

    @BindView(R.id.company_name_group)
    protected View companyNameGroup;

    @BindView(R.id.company_name)
    protected TextView companyNameView;

    /**
     * Keeps its layout visibility until a non-null CompanyStat arrives; only then is it made
     * visible.
     */
    @BindView(R.id.company_stat)
    protected View companyStatGroup;

    @BindView(R.id.company_status)
    protected TextView companyStatusView;

    @BindView(R.id.feedback_group)
    protected View feedbackGroup;

    @BindView(R.id.identity_group)
    protected View identityGroup;

    /**
     * Rescue entry, hidden in onCreate for one distribution channel.
     */
    @BindView(R.id.jiuyuan)
    protected View jiuyuanGroup;

    @BindView(R.id.cancel)
    protected View cancelGroup;

    @BindView(R.id.city_rate_group)
    protected View cityRateGroup;

    @BindView(R.id.avatar)
    protected ImageView avatarView;

    @BindView(R.id.user_type)
    protected TextView userTypeView;

    @BindView(R.id.user_name_icon)
    protected View userNameIcon;

    @BindView(R.id.user_name)
    protected TextView userNameView;

    @BindView(R.id.phone_number)
    protected TextView phoneNumberView;

    @BindView(R.id.user_coupon_group)
    protected View userCouponGroup;

    @BindView(R.id.user_coupon)
    protected TextView userCouponView;

    @BindView(R.id.stat_paid)
    protected TextView statPaidView;

    @BindView(R.id.stat_refunded)
    protected TextView statRefundedView;

    @BindView(R.id.stat_surcharge)
    protected TextView statSurchargeView;

    /**
     * Set to 已绑定 when the binding check emits, and to empty text on error.
     */
    @BindView(R.id.bound_weixin)
    protected TextView boundWeixinView;

    /**
     * The four register-as entries are visible only while the member has no company id.
     */
    @BindView(R.id.register_as_carrier)
    protected View registerAsCarrierGroup;

    @BindView(R.id.register_as_dealer)
    protected View registerAsDealerGroup;

    @BindView(R.id.register_as_driver)
    protected View registerAsDriverGroup;

    @BindView(R.id.register_as_tow)
    protected View registerAsTowGroup;

    /**
     * Stores the access and refresh tokens that logout removes.
     */
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected YcbService userApi;

    @Inject
    protected AccountService sessionManager;

    /**
     * Starts the avatar upload. uploadImageAsync returns a task, and the progress dialog's cancel
     * button calls cancel() on it.
     */
    @Inject
    protected OssStorage ossUploader;

    /**
     * Sends the WeChat authorization request in onBoundWeixin.
     */
    @Inject
    protected IWXAPI wxApi;

    /**
     * Created anew for each upload in uploadAvatar and dismissed by either upload callback.
     */
    private ProgressDialog progressDialog;

    /**
     * Latest upload task, kept so the dialog's cancel button can stop it. It is null until the
     * first upload has been started.
     */
    private OSSAsyncTask uploadTask;

    /**
     * Set by the binding check in showMemberInfo. While it is true, onBoundWeixin sends nothing.
     */
    private boolean weixinBound;

    /**
     * Absolute path of the image to upload. takePhoto sets it before the camera starts, and
     * onActivityResult sets it from a picked URI. It is saved in onSaveInstanceState and cleared
     * after a successful upload.
     */
    private String avatarFilePath;

    /**
     * 处理来自头像图片上传线程的消息，显示相应的提示信息。
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Success and error both show msg.obj, the text the upload callbacks pass, as a long
            // Snackbar anchored on the avatar view.
            switch (msg.what) {
                case MSG_SUCCESS:
                    Snackbar.make(avatarView, msg.obj.toString(), Snackbar.LENGTH_LONG).show();
                    break;
                case MSG_ERROR:
                    Snackbar.make(avatarView, msg.obj.toString(), Snackbar.LENGTH_LONG).show();
                    break;
                case MSG_PROGRESS:
                default:
                    break;
            }
        }
    };

    /**
     * 检查当前用户是否已绑定手机号，未绑定时提示用户绑定。
     */
    private boolean checkPhoneBound() {
        // A null member counts as unbound, so a logged-out caller also gets the dialog.
        // AppUtils.isPhoneNumber decides whether the stored number is valid.
        if (sessionManager.getMember() == null || !AppUtils.isPhoneNumber(sessionManager.getMember().getPhoneNumber())) {
            new AlertDialog.Builder(this).setTitle("绑定手机号").setMessage("请绑定手机号后再继续操作。")
                .setPositiveButton("修改手机号码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent it = new Intent(SettingsActivity.this, ChangePhoneActivity.class);
                    startActivity(it);
                }
            }).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) (dialog, which) -> {})
                .create().show();
            // False tells callers not to go on. The positive button only opens
            // ChangePhoneActivity, and onResume refreshes the views when the user comes back.
            return false;
        }
        return true;
    }

    /**
     * 更新显示当前用户信息详情。
     */
    private void showMemberInfo(Member member) {
        if (member != null) {
            // Runs the binding request with an empty argument on the io scheduler. onNext marks
            // WeChat as bound and onError marks it unbound; completing without an item changes
            // neither.
            userApi.bindWechatAccount("").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                @Override
                public void onNext(Void v) {
                    weixinBound = true;
                    boundWeixinView.setText("已绑定");
                }

                @Override
                public void onError(Throwable e) {
                    weixinBound = false;
                    boundWeixinView.setText("");
                }

                @Override
                public void onCompleted() {}
            });

            // With no avatar URL the view keeps whatever image it already shows.
            if (!TextUtils.isEmpty(member.getAvatar())) {
                Picasso.with(this).load(member.getAvatar()).placeholder(R.drawable.default_avatar).into(avatarView);
            }
            actionGroup.setVisibility(View.VISIBLE);
            userNameView.setText(member.getName());
            userNameIcon.setVisibility(View.VISIBLE);
            phoneNumberView.setText(member.getPhoneNumber());
            // The null check guards the unboxing in the comparison. Zero or a negative value hides
            // the group; for example, 0 hides it.
            if (member.getCoupon() != null && member.getCoupon() > 0) {
                userCouponGroup.setVisibility(View.VISIBLE);
                userCouponView.setText(couponFormat.format(member.getCoupon()));
            } else {
                userCouponGroup.setVisibility(View.GONE);
            }

            userTypeView.setText(memberTypeLabels.get(member.getType()));

            // With no company id the member has no registered role, so the company and identity
            // rows hide and all four register entries show. With a company id it is the reverse,
            // and rows for the member's type follow.
            if (member.getCompanyId() == null) {
                companyNameGroup.setVisibility(View.GONE);
                identityGroup.setVisibility(View.GONE);
                registerAsCarrierGroup.setVisibility(View.VISIBLE);
                registerAsDriverGroup.setVisibility(View.VISIBLE);
                registerAsTowGroup.setVisibility(View.VISIBLE);
                registerAsDealerGroup.setVisibility(View.VISIBLE);
            } else {
                identityGroup.setVisibility(View.VISIBLE);
                registerAsCarrierGroup.setVisibility(View.GONE);
                registerAsDriverGroup.setVisibility(View.GONE);
                registerAsTowGroup.setVisibility(View.GONE);
                registerAsDealerGroup.setVisibility(View.GONE);

                // Carrier members also get the city rate and feedback rows.
                if (MemberType.Carrier.equals(member.getType())) {
                    cityRateGroup.setVisibility(View.VISIBLE);
                    feedbackGroup.setVisibility(View.VISIBLE);
                }

                // Drivers never see the company name row. Other types fetch the company and show
                // its name, and hide the row if the request fails.
                if (MemberType.Driver.equals(member.getType())) {
                    companyNameGroup.setVisibility(View.GONE);
                } else {
                    userApi.getCompany().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Company>() {
                        @Override
                        public void onNext(Company company) {
                            companyNameGroup.setVisibility(View.VISIBLE);
                            companyNameView.setText(company.getName());
                        }

                        @Override
                        public void onError(Throwable e) {
                            companyNameGroup.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
                }

                // Only carriers and drivers load stats. A failed request leaves the stat views as
                // they were.
                if (MemberType.Carrier.equals(member.getType()) || MemberType.Driver.equals(member.getType())) {
                    userApi.getCompanyStat().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CompanyStat>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(CompanyStat stat) {
                            if (stat != null) {
                                statPaidView.setText(String.valueOf(stat.getPaid()));
                                statRefundedView.setText(String.valueOf(stat.getRefunded()));
                                // The surcharge is a fraction shown as a whole percent. intValue
                                // truncates, so 0.257 becomes 25.7 and shows as 25%.
                                statSurchargeView.setText(
                                        (new Float(stat.getSurcharge() * 100)).intValue() + "%");
                                companyStatGroup.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            }

            // A null company status gives black text and an empty label. VERIFIED gets the success
            // colour, and any other status gets the pending label in black.
            int color = R.color.black;
            String label = "";
            if (CompanyStatus.VERIFIED == member.getCompanyStatus()) {
                label = "已通过认证";
                color = R.color.b_success;
            } else if (member.getCompanyStatus() != null) {
                label = "未提交认证或审核中";
            }
            // Resources.getColor takes a colour resource id, so color holds R.color ids rather
            // than ARGB values.
            companyStatusView.setTextColor(getResources().getColor(color));
            companyStatusView.setText(label);
        } else {
            // When logged out, only the action section is hidden; the other views keep what they
            // showed before.
            actionGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 将当前选择的用户头像上传至服务器。
     */
    private void uploadAvatar() {
        // Called from onActivityResult after a pick or a capture. If either check fails, a
        // Snackbar explains why and nothing is uploaded.
        Member member = sessionManager.getMember();
        if (member == null) {
            Snackbar.make(avatarView, "还未登录", Snackbar.LENGTH_LONG).show();
        } else if (avatarFilePath == null) {
            Snackbar.make(avatarView, "选择图片失败", Snackbar.LENGTH_LONG).show();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            // A maximum of 100 matches the percentage that onProgress computes.
            progressDialog.setMax(100);
            progressDialog.setMessage("正在上传头像....");
            progressDialog.setTitle("上传头像");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The key depends only on the member id, so each upload overwrites the member's
            // previous object. For example, id 42 gives avatar/42.jpg.
            final String objectKey = "avatar/" + member.getId() + ".jpg";
            // Dialog buttons also dismiss the dialog. This one stops the task only if uploadTask
            // has already been assigned when it is pressed.
            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "取消",
                    (DialogInterface.OnClickListener) (dialog, which) -> {
                if (uploadTask != null) {
                    uploadTask.cancel();
                }
            });
            progressDialog.show();

            // uploadTask gets the return value of uploadImageAsync, so the cancel handler can
            // reach this task only after that call has returned.
            uploadTask = ossUploader.uploadImageAsync(objectKey, avatarFilePath,
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Both exception arguments go to the analytics error report. The dialog is
                    // then closed and the error text is sent to messageHandler for the Snackbar.
                    MobclickAgent.reportError(SettingsActivity.this, clientException);
                    MobclickAgent.reportError(SettingsActivity.this, serviceException);
                    progressDialog.dismiss();
                    messageHandler.obtainMessage(MSG_ERROR, "上传用户头像失败").sendToTarget();
                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    progressDialog.dismiss();
                    messageHandler.obtainMessage(MSG_SUCCESS, "成功上传用户头像").sendToTarget();
                    // After this, uploadAvatar reports 选择图片失败 unless a new pick or capture sets
                    // the path again.
                    avatarFilePath = null;

                    // The key never changes, so the timestamp query makes each upload's URL
                    // different. Picasso caches by URL, so it fetches the new image instead of
                    // showing the old one.
                    String url = ServerConfig.SERVER_URL + "/" + objectKey
                            + "?x-oss-process=style/avatar&timestamp=" + (new Date()).getTime();
                    // The session's own member object is changed before the server update, so the
                    // local avatar URL changes even if updateMember fails.
                    member.setAvatar(url);
                    // Both outcomes load the new URL into the avatar view; an error is also
                    // reported to analytics.
                    userApi.updateMember(null, member).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(Void aVoid) {
                            Picasso.with(SettingsActivity.this)
                                    .load(url).placeholder(R.drawable.default_avatar).into(avatarView);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Picasso.with(SettingsActivity.this)
                                    .load(url).placeholder(R.drawable.default_avatar).into(avatarView);
                            MobclickAgent.reportError(SettingsActivity.this, throwable);
                        }
                    });
                }
            }, new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Multiplying before dividing keeps integer precision. For example, 512 of
                    // 2048 bytes gives 51200 / 2048 = 25.
                    int progress = (int) (100 * currentSize / totalSize);
                    progressDialog.setProgress(progress);
                    messageHandler.obtainMessage(MSG_PROGRESS, progress).sendToTarget();
                }
            });
        }
    }

    /**
     * 响应用户选择启动照相功能来改变头像图片。
     */
    @NeedsPermission({
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void takePhoto() {
        // Returns silently when no installed app handles the capture intent, so no file is
        // created.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }

        // The path is stored before the camera starts because a capture with EXTRA_OUTPUT writes
        // to that file and returns no path. onActivityResult uploads from avatarFilePath.
        File photoFile = null;
        try {
            photoFile = FileUtils.createImageFile(this);
            avatarFilePath = photoFile.getAbsolutePath();
        } catch (IOException ex) {
            // On failure photoFile stays null, so the camera is not started and avatarFilePath
            // keeps any earlier value.
            Snackbar.make(avatarView, "手机不能保存照片文件！", Snackbar.LENGTH_LONG).show();
        }

        if (photoFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this,
                            "com.alnotix.android.ycb.provider", photoFile));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }

    /**
     * 响应用户选择从相册选择来改变头像图片。
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void pickPhoto() {
        // The picked image comes back as a content URI in onActivityResult, where
        // FileUtils.getPath turns it into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 响应用户选择账户注销操作，执行并处理结果。
     */
    @OnClick(R.id.cancel)
    public void cancel() {
        // When logged out, the cancel row starts sign-in instead.
        if (sessionManager.getMember() == null) {
            login();
        } else {
            new AlertDialog.Builder(this).setTitle("账号注销")
                    .setMessage("销户后，你的所有数据都会被删除，且不可恢复，请谨慎操作！")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only after the user confirms. On success logout() clears the
                            // tokens and finishes this screen; on failure only a toast is shown.
                            userApi.cancel().subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onNext(Void v) {
                                    AppUtils.showToast(SettingsActivity.this, "已成功注销账号。");
                                    logout();
                                }

                                @Override
                                public void onError(Throwable error) {
                                    AppUtils.showToast(SettingsActivity.this, "注销账号失败，请稍后再试。");
                                }
                            });
                        }
                    }).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) (dialog, which) -> {})
                    .create().show();
        }
    }

    /**
     * 响应用户修改账户密码操作，调用修改密码功能界面。
     */
    @OnClick(R.id.change_password)
    public void changePass() {
        if (sessionManager.getMember() == null) {
            login();
        } else {
            // PasswordFragment is shown as a dialog under the tag fragment_password.
            FragmentManager fragmentManager = getSupportFragmentManager();
            PasswordFragment dialog = new PasswordFragment();
            dialog.show(fragmentManager, "fragment_password");
        }
    }

    /**
     * 响应用户修改手机号码操作，调用相关功能界面。
     */
    @OnClick(R.id.change_phone)
    public void changePhone() {
        // When logged out, this starts sign-in instead of opening the phone change screen.
        if (sessionManager.getMember() == null) {
            login();
        } else {
            Intent intent = new Intent(this, ChangePhoneActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 响应用户选择登录操作，如果用户已登录则调用修改用户名。
     */
    @OnClick({R.id.user_name, R.id.user_name_icon})
    public void login() {
        // When logged out, LoginActivity starts for REQUEST_LOGIN and onActivityResult later
        // reloads the member. When logged in, the same tap opens a rename dialog prefilled with
        // the name shown.
        if (sessionManager.getMember() == null) {
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, REQUEST_LOGIN);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("修改用户名");
            final EditText nameInput = new EditText(this);
            nameInput.setText(userNameView.getText());
            // One params object serves both the input and its container, giving 16dp side margins
            // and 8dp top and bottom margins after dpToPx.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(AppUtils.dpToPx(16), AppUtils.dpToPx(8),
                    AppUtils.dpToPx(16), AppUtils.dpToPx(8));
            nameInput.setLayoutParams(layoutParams);
            LinearLayout container = new LinearLayout(this);
            container.setLayoutParams(layoutParams);
            container.addView(nameInput);
            nameInput.setInputType(InputType.TYPE_CLASS_TEXT);

            builder.setView(container);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String s = nameInput.getText().toString();
                    // An empty name just closes the dialog without sending a request.
                    if (!TextUtils.isEmpty(s)) {
                        // The request sends a clone, so the session member keeps its old name
                        // until the server accepts. onNext then sets the new name on the session
                        // member and on the view.
                        Member member = sessionManager.getMember().clone();
                        member.setName(s);
                        userApi.updateMember(null, member).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(Void aVoid) {
                                sessionManager.getMember().setName(s);
                                userNameView.setText(s);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                AppUtils.showToast(SettingsActivity.this, "修改用户名失败，请确保用户名未包含敏感词。");
                            }
                        });
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * 响应用户选择退出登录操作，清除登录信息并关闭当前界面。
     */
    @OnClick(R.id.logout)
    public void logout() {
        // The tokens are removed and committed synchronously, and the static access token is
        // cleared, before the session logout starts.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("access.token");
        editor.remove("refresh.token");
        editor.commit();
        NetworkModule.accessToken = null;

        // The activity finishes whatever the done flag says.
        sessionManager.logout(new AccountService.LogoutCallback() {
            @Override
            public void onLogoutFinished(boolean done) {
                SettingsActivity.this.finish();
            }
        });
    }

    /**
     * 响应用户选择关于操作，调用关于APP介绍的界面。
     */
    @OnClick(R.id.abount_us)
    public void onAboutUs() {
        Intent it = new Intent(this, AboutActivity.class);
        startActivity(it);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any login result other than RESULT_CANCELED reloads the current member from the server,
        // updates the push tags and refills the views. On an error the screen stays as it was.
        if (requestCode == REQUEST_LOGIN && resultCode != RESULT_CANCELED) {
            userApi.getCurrentMember().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Member>() {
                @Override
                public void onNext(Member member) {
                    sessionManager.updatePushTags(member);
                    showMemberInfo(member);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onCompleted() {
                }
            });
        }

        // 如果操作成功，将选择或拍摄的头像图片上传至服务器。
        if (resultCode == RESULT_OK) {
            // Only a pick returns a URI. A capture relies on the path takePhoto stored, which
            // onCreate restores if the activity was recreated meanwhile.
            if (requestCode == REQUEST_PICK_IMAGE) {
                Uri uri = data.getData();
                avatarFilePath = FileUtils.getPath(this, uri);
            }

            if (requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_CAPTURE_IMAGE) {
                // Any exception thrown while starting the upload goes to analytics instead of
                // escaping the result callback.
                try {
                    uploadAvatar();
                } catch (Exception e) {
                    MobclickAgent.reportError(this, e);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes takePhoto or pickPhoto once the permissions they asked for are granted.
        ImagePicker.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 响应用户选择用户头像操作，可以更改用户头像。
     */
    @OnClick({R.id.avatar, R.id.camera})
    public void onAvatar() {
        // When logged out, the avatar tap does nothing.
        if (sessionManager.getMember() == null) {
            return;
        }

        // The sheet is inflated with no parent and shown before its buttons are wired. Each button
        // dismisses it first.
        View sheetView = getLayoutInflater().inflate(R.layout.fragment_image_picker, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(sheetView);
        sheetDialog.show();

        View captureButton = sheetView.findViewById(R.id.capture_button);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                AppUtils.beforeCapture(SettingsActivity.this);
                ImagePicker.takePhoto(SettingsActivity.this);
            }
        });

        View pickupButton = sheetView.findViewById(R.id.pickup_button);
        pickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                AppUtils.beforePickup(SettingsActivity.this);
                ImagePicker.pickPhoto(SettingsActivity.this);
            }
        });

        View cancelButton = sheetView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
    }

    /**
     * 响应用户选择绑定微信操作，调用绑定微信相关功能界面操作。
     */
    @OnClick(R.id.bound_weixin_group)
    public void onBoundWeixin() {
        // If WeChat is already bound the tap does nothing; otherwise the WeChat app must be
        // installed.
        if (!weixinBound) {
            if (wxApi.isWXAppInstalled()) {
                // send oauth request
                final SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for user-info authorization, and state is the fixed string
                // none.
                req.scope = "snsapi_userinfo";
                req.state = "none";
                wxApi.sendReq(req);
            } else {
                Snackbar.make(avatarView, "请先安装微信后再试！", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 响应用户选择城市费率操作，打开相应界面。
     */
    @OnClick(R.id.city_rate_group)
    public void onCityRate() {
        final Intent intent = new Intent(this, CityRateActivity.class);
        startActivity(intent);
    }

    /**
     * 响应用户选择公司信息操作。
     */
    @OnClick(R.id.company_name_group)
    public void onCompanySelected() {
        // Carrier opens carrier registration and Company opens dealer registration; other types do
        // nothing.
        if (MemberType.Carrier.equals(sessionManager.getMember().getType())) {
            startActivity(new Intent(this, CarrierRegistActivity.class));
        } else if (MemberType.Company.equals(sessionManager.getMember().getType())) {
            startActivity(new Intent(this, DealerRegistActivity.class));
        }
    }

    /**
     * 响应用户查看优惠券操作。
     */
    @OnClick(R.id.user_coupon_group)
    public void onCoupon() {
        AppUtils.openCoupons(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before the view binding and before onResume uses the injected
        // services.
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // Restores the capture path, because the activity can be recreated while the camera app is
        // in front. onActivityResult then still has the file to upload.
        if (savedInstanceState != null) {
            avatarFilePath = savedInstanceState.getString("avatarFilePath");
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // One distribution channel hides the rescue entry.
        if ("Huawei".equals(YcbApplication.getInstance().getChannel())) {
            this.jiuyuanGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the path that onCreate restores.
        outState.putString("avatarFilePath", avatarFilePath);
    }

    /**
     * 响应用户选择意见反馈操作，打开我的反馈界面。
     */
    @OnClick(R.id.feedback_group)
    public void onFeedback() {
        final Intent intent = new Intent(this, MyFeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * 响应用户选择我的身份操作。
     */
    @OnClick(R.id.identity_group)
    public void onIdentity() {
        if (checkPhoneBound()) {
            Intent it = new Intent(this, IdentityActivity.class);
            // Shippers open IdentityActivity without a preset type; other types pass their enum
            // name as member.type.
            if (sessionManager.getMember() != null && sessionManager.getMember().getType() != MemberType.Shipper) {
                it.putExtra("member.type", sessionManager.getMember().getType().name());
            }
            startActivity(it);
        }
    }

    /**
     * 响应用户选择救援操作。
     */
    @OnClick(R.id.jiuyuan)
    public void onJiuyuan() {
        final Intent intent = new Intent(this, NearbyDriverActivity.class);
        startActivity(intent);
    }

    /**
     * 响应用户选择我的货源操作。
     */
    @OnClick(R.id.my_shipments)
    public void onMyShipment() {
        // When logged out this starts sign-in; when logged in, a valid phone number is still
        // required before shipments open.
        if (sessionManager.getMember() == null) {
            login();
        } else if (checkPhoneBound()) {
            final Intent intent = new Intent(this, MyShipmentActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.nearby_driver)
    public void onNearbyDriver() {
        Intent it = new Intent(this, TowActivity.class);
        // Logged-out users go to PublishTowActivity instead of TowActivity.
        if (sessionManager.getMember() == null) {
            it = new Intent(this, PublishTowActivity.class);
        }
        startActivity(it);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the screen, and super is still called for every item.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking pairs with onPageStart in onResume under the same name.
        MobclickAgent.onPageEnd("Settings");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Settings");
        MobclickAgent.onResume(this);
        // Runs on every resume, so the views follow the current session member each time the
        // screen comes back to the front.
        showMemberInfo(sessionManager.getMember());
    }

    @OnClick(R.id.register_as_carrier)
    public void registerAsCarrier() {
        if (sessionManager.getMember() == null) {
            login();
        } else if (checkPhoneBound()) {
            final Intent intent = new Intent(this, IdentityActivity.class);
            // Each register entry opens IdentityActivity with a preset type: carrier as Carrier,
            // dealer as Company, and driver and tow both as Driver.
            intent.putExtra("member.type", MemberType.Carrier.name());
            startActivity(intent);
        }
    }

    @OnClick(R.id.register_as_dealer)
    public void registerAsDealer() {
        if (sessionManager.getMember() == null) {
            login();
        } else if (checkPhoneBound()) {
            final Intent intent = new Intent(this, IdentityActivity.class);
            intent.putExtra("member.type", MemberType.Company.name());
            startActivity(intent);
        }
    }

    @OnClick(R.id.register_as_driver)
    public void registerAsDriver() {
        if (sessionManager.getMember() == null) {
            login();
        } else if (checkPhoneBound()) {
            final Intent intent = new Intent(this, IdentityActivity.class);
            intent.putExtra("member.type", MemberType.Driver.name());
            startActivity(intent);
        }
    }

    @OnClick(R.id.register_as_tow)
    public void registerAsTow() {
        if (sessionManager.getMember() == null) {
            login();
        } else if (checkPhoneBound()) {
            final Intent intent = new Intent(this, IdentityActivity.class);
            intent.putExtra("member.type", MemberType.Driver.name());
            // driver.isTow is what separates this entry from registerAsDriver, which sends the
            // same member type.
            intent.putExtra("driver.isTow", (true));
            startActivity(intent);
        }
    }
}
