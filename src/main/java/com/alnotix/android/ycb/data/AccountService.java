/*
 * Keeps the signed-in member, the stored credentials and a map of server settings for the app.
 * login trades an account name and password for tokens through YcbService. It writes them to
 * SharedPreferences and to the static NetworkModule.accessToken, then reuses or loads the member
 * and passes it through MemberUpdateFunc into updateMember, which stores it and binds or unbinds a
 * push tag. autoLogin replays login from the stored name and password, and logout clears the
 * member, the token and the stored secrets. checkForUpdate fills remoteConfig, and the getters
 * fall back to fixed defaults until it arrives.
 */
package com.alnotix.android.ycb.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.model.AccessToken;
import com.alnotix.android.ycb.model.InsuranceType;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.MemberType;
import com.alnotix.android.ycb.ui.UpdateVersionDialogFragment;
import com.alnotix.android.ycb.util.AppUtils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Singleton
public class AccountService {

    /**
     * Told once per autoLogin whether a member was produced; callers may pass null to skip it.
     */
    public interface LoginCallback {
        void onLoginFinished(boolean success);
    }

    /**
     * Called synchronously by logout, which always reports true.
     */
    public interface LogoutCallback {
        void onLogoutFinished(boolean success);
    }

    private static final String TAG = "AccountService";

    @Inject
    protected SharedPreferences sharedPreferences;

    @Inject
    protected YcbService apiService;

    /**
     * Server parameters from getParams: null until checkForUpdate answers and an empty map after
     * it fails, so every getter below keeps its default in both cases.
     */
    private Map<String, Object> remoteConfig;

    /**
     * Set only by autoLogin from stored preferences; login and saveCredentials work from their own
     * parameters.
     */
    private String accountName;

    /**
     * Set by autoLogin and saveCredentials and returned by getPassword.
     */
    private String password;

    /**
     * Written through updatePushTags, and cleared by logout and by getMember once there is no
     * access token.
     */
    private Member member;

    @Inject
    public AccountService() {
    }

    private Member setMember(Member member) {
        updatePushTags(member);
        return member;
    }

    /**
     * Runs on any login error and removes the password and both tokens but keeps account.name. It
     * skips the clearing on a socket timeout or while a member is already held, so autoLogin can
     * still retry with the stored password.
     */
    private void clearSavedCredentials(Throwable throwable) {
        if (member == null && !(throwable instanceof SocketTimeoutException)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("account.password");
            editor.remove("access.token");
            editor.remove("refresh.token");
            editor.commit();
        }
    }

    /**
     * Sends the push device id to getMemberByDevice after a token is set; the result and any error
     * are ignored, and nothing is sent when the id is empty.
     */
    private void uploadDeviceToken() {
        String deviceToken = YcbApplication.getInstance().getPushDeviceId();
        if (!TextUtils.isEmpty(deviceToken)) {
            apiService.getMemberByDevice(deviceToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * Stores the member even when it is null. For a non-null member it builds one tag from the
     * stage name, a dash and the Carrier type name, then unbinds it for members isCompanyMember
     * accepts and binds it for all others.
     */
    public void updatePushTags(Member member) {
        this.member = member;
        if (member != null) {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            if (pushService != null) {
                String tag = ServerConfig.STAGE.toString() + "-" + MemberType.Carrier.toString();
                if (isCompanyMember(member)) {
                    pushService.unbindTag(CloudPushService.DEVICE_TARGET, new String[]{tag}, null, null);
                    Log.i(TAG, "unbind tag: " + tag);
                } else {
                    pushService.bindTag(CloudPushService.DEVICE_TARGET, new String[]{tag}, null, null);
                    Log.i(TAG, "bind tag: " + tag);
                }
            }
        }
    }

    /**
     * Ties the cached member to the static token: once the token is null, as after logout, the
     * member is dropped and null is returned.
     */
    public Member getMember() {
        if (NetworkModule.accessToken == null) {
            member = null;
        }
        return member;
    }

    /**
     * Prefers ANDROID_ID and falls back to the push device id, and it cuts an id longer than 32
     * characters to its first 32; the result is still null if both are missing.
     */
    public String getDeviceId(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = YcbApplication.getInstance().getPushDeviceId();
        }
        if (id != null && id.length() > 32) {
            return id.substring(0, 32);
        }
        return id;
    }

    /**
     * A missing key makes toString throw, and that, like a malformed value, falls back to 0.1; a
     * stored "0.15" returns 0.15f.
     */
    public float getDepositRate() {
        if (remoteConfig != null) {
            try {
                return Float.valueOf(remoteConfig.get("deposit_rate").toString());
            } catch (Exception e) {
            }
        }
        return .1f;
    }

    /**
     * Parses as a float and then truncates, so "49.9" gives 49; a missing or malformed value gives
     * 50.
     */
    public Integer getMinDeposit() {
        if (remoteConfig != null) {
            try {
                return Float.valueOf(remoteConfig.get("min_deposit").toString()).intValue();
            } catch (Exception e) {
            }
        }
        return 50;
    }

    /**
     * Unlike the other getters, it writes the parsed value into the static
     * InsuranceType.minInsurance, so the last good server value stays in effect when the key later
     * disappears or fails to parse.
     */
    public Integer getMinInsurance() {
        if (remoteConfig != null && remoteConfig.get("min_insurance") != null) {
            try {
                InsuranceType.minInsurance = Float.valueOf(remoteConfig.get("min_insurance").toString()).intValue();
            } catch (Exception e) {
            }
        }
        return InsuranceType.minInsurance;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns null rather than a default when the config or the key is absent.
     */
    public String getServicePhone() {
        if (remoteConfig != null && remoteConfig.get("service_phone") != null) {
            return remoteConfig.get("service_phone").toString();
        }
        return null;
    }

    /**
     * Fetches the params on the io scheduler and stores them on the main thread. It shows the
     * update dialog when compareVersion ranks the ycb_android_version value above 2.10.0, for
     * example "2.11.0". On error it leaves an empty map.
     */
    public void checkForUpdate(final androidx.fragment.app.FragmentActivity fragmentActivity) {
        apiService.getParams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> params) {
                        remoteConfig = params;
                        Object value = remoteConfig.get("ycb_android_version");
                        if (value != null &&
                                AppUtils.compareVersion(value.toString(), "2.10.0") > 0) {
                            UpdateVersionDialogFragment versionDialogFragment = new UpdateVersionDialogFragment();
                            versionDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "download");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        remoteConfig = new HashMap<>();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case; any other value, a missing key
     * or no config gives false.
     */
    public boolean isRefundEnabled() {
        if (remoteConfig != null) {
            try {
                return Boolean.valueOf(remoteConfig.get("enable_refund").toString());
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Parsed the same way as isRefundEnabled.
     */
    public boolean isRealTimeRate() {
        if (remoteConfig != null) {
            try {
                return Boolean.valueOf(remoteConfig.get("real_time_rate").toString());
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Parsed the same way as isRefundEnabled.
     */
    public boolean isPasswordChangeRequired() {
        if (remoteConfig != null) {
            try {
                return Boolean.valueOf(remoteConfig.get("require_password_change").toString());
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * True for a null member and for a member without a company id, not only for the Company type;
     * updatePushTags uses this to choose between unbinding and binding.
     */
    public boolean isCompanyMember(Member member) {
        return member == null || member.getCompanyId() == null ||
                MemberType.Company.equals(member.getType());
    }

    /**
     * Parsed the same way as isRefundEnabled.
     */
    public boolean isPhoneVerificationRequired() {
        if (remoteConfig != null) {
            try {
                return Boolean.valueOf(remoteConfig.get("verify_phone").toString());
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Login with user name and password
     *
     * @param accountName account name, such as a phone number or an e-mail address
     * @param password    password
     * @return a member object of the account
     */
    public Observable<Member> login(final boolean forceRefresh, final String accountName, final String password) {
        // login and get the access token
        return apiService
                .loginWithPassword(
                        ServerConfig.SERVICE_ID,
                        "YOUR_CLIENT_SECRET",
                        accountName,
                        password,
                        "members_read"
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // save the token info
                .flatMap(new Func1<AccessToken, Observable<Member>>() {
                    // Runs on the main thread because of observeOn above. Nothing here happens
                    // until the returned Observable is subscribed.
                    @Override
                    public Observable<Member> call(AccessToken result) {
                        // A null token result skips saving and push binding but still goes on to
                        // resolve the member.
                        if (result != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("account.name", accountName);
                            editor.putString("account.password", password);
                            editor.putString("access.token", result.getAccessToken());
                            editor.putString("refresh.token", result.getRefreshToken());
                            editor.commit();
                            // Set after the commit so getMember stops discarding the member;
                            // uploadDeviceToken runs only once this is set.
                            NetworkModule.accessToken = result.getAccessToken();
                            uploadDeviceToken();
                            // bind phone number as push account
                            if (AppUtils.isPhoneNumber(accountName)) {
                                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                                if (pushService != null) {
                                    pushService.bindAccount(accountName, new CommonCallback() {
                                        @Override
                                        public void onSuccess(String s) {
                                            Log.i(TAG, "band account successfully.");
                                        }

                                        @Override
                                        public void onFailed(String s, String s1) {
                                            Log.e(TAG, "band account failed.");
                                        }
                                    });
                                }
                            }
                        }
                        // Reuses the cached member when no refresh is forced and the account name
                        // equals its email or phone number; otherwise it loads the member from the
                        // server.
                        if (!forceRefresh &&
                                member != null && (accountName.equals(member.getEmail()) ||
                                accountName.equals(member.getPhoneNumber()))) {
                            return Observable.just(member);
                        }
                        return apiService.getCurrentMember()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .map(new MemberUpdateFunc(this))
                .doOnError(throwable -> clearSavedCredentials(throwable));
    }

    /**
     * Loads the stored credentials into the fields and logs in without forcing a member refresh.
     * If either value is empty, it reports false at once and makes no request.
     */
    public void autoLogin(final LoginCallback callback) {
        accountName = sharedPreferences.getString("account.name", null);
        password = sharedPreferences.getString("account.password", null);
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password)) {
            login(false, accountName, password)
                    .subscribe(new Subscriber<Member>() {
                        @Override
                        public void onNext(Member member) {
                            if (callback != null) {
                                callback.onLoginFinished(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onLoginFinished(false);
                            }

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        } else {
            if (callback != null) {
                callback.onLoginFinished(false);
            }
        }
    }

    /**
     * Clears everything synchronously and keeps account.name. The callback is invoked without a
     * null check, so it must not be null.
     */
    public void logout(final LogoutCallback callback) {
        member = null;
        NetworkModule.accessToken = null;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("account.password");
        editor.remove("access.token");
        editor.remove("refresh.token");
        editor.commit();
        callback.onLogoutFinished(true);
    }

    /**
     * A new random password for an account registered on the way, e.g. when publishing while
     * logged out; login saves it for autoLogin.
     */
    public String generatePassword(Activity activity) {
        // Mixes the device id, the nanosecond clock and Math.random before hashing, so two calls
        // on one device give different results.
        return AppUtils.md5(getDeviceId(activity) + System.nanoTime() + Math.random());
    }

    /**
     * Writes both values to storage but only the password field in memory; the accountName field
     * changes only when autoLogin runs.
     */
    public void saveCredentials(String accountName, String password) {
        this.password = password;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("account.name", accountName);
        editor.putString("account.password", password);
        editor.commit();
    }

    /**
     * Returns its argument after setMember stores it and updates the push tags, so it can be used
     * as an Rx map step.
     */
    public Member updateMember(Member member) {
        return setMember(member);
    }
}
