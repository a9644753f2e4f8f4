/*
 * Receives WeChat callbacks and turns an auth response into either an account bind or a token
 * login. When the response is a SendAuth result with a non-empty code, a signed-in member causes
 * the code to be sent to the bind endpoint. Without a member, the code is exchanged for tokens,
 * which are saved in shared preferences and a static NetworkModule field before LoginActivity is
 * opened. The three injected services are shared by both paths, and every other response type is
 * left to the Umeng base class.
 */
package com.alnotix.android.ycb.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.model.AccessToken;
import com.alnotix.android.ycb.ui.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXEntryActivity extends WXCallbackActivity {

    @Inject
    protected YcbService apiService;

    @Inject
    protected SharedPreferences sharedPreferences;

    @Inject
    protected AccountService accountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the three fields are set before any base-class
        // code runs.
        YcbApplication.getInstance().getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResp(BaseResp resp) {
        // handle wx login request
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            // The cast holds because the type was just checked as COMMAND_SENDAUTH.
            String code = ((SendAuth.Resp) resp).code;
            // A null or empty code skips both network calls and goes straight to LoginActivity.
            if (!TextUtils.isEmpty(code)) {
                // A non-null member means someone is signed in, so the code is bound to that
                // account instead of being used to log in.
                if (accountService.getMember() != null) {
                    // user has loged in, bind wx account
                    apiService.bindWechatAccount(code)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Void>() {
                                @Override
                                public void onCompleted() {
                                    // This Handler is built inside a callback that observeOn moved
                                    // to the main thread, so it uses the main looper, and the
                                    // activity closes about one second after the bind completes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            WXEntryActivity.this.finish();
                                        }
                                    }, 1000);
                                }

                                @Override
                                public void onNext(Void aVoid) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                } else {
                    // user do not login, login with auth code
                    apiService.exchangeAuthCode(ServerConfig.SERVICE_ID, "YOUR_CLIENT_SECRET", code)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<AccessToken>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onNext(AccessToken accessToken) {
                                    // cache access token
                                    Editor editor = sharedPreferences.edit();
                                    // Both tokens are stored under their own keys, and commit
                                    // writes synchronously, so they are saved before the new
                                    // screen starts.
                                    editor.putString("access.token",
                                            accessToken.getAccessToken());
                                    editor.putString("refresh.token",
                                            accessToken.getRefreshToken());
                                    editor.commit();
                                    // The token is also written to a static field of
                                    // NetworkModule, which is state shared across the app rather
                                    // than tied to this activity.
                                    NetworkModule.accessToken = accessToken.getAccessToken();


                                    // finish only schedules the close, so startActivity below
                                    // still runs from this context, and LoginActivity receives the
                                    // token as the access.token extra.
                                    WXEntryActivity.this.finish();
                                    Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                                    intent.putExtra("access.token", accessToken.getAccessToken());
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On a failed exchange LoginActivity opens with no token
                                    // extra, the same as the empty-code case.
                                    WXEntryActivity.this.finish();
                                    Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                }
            } else {
                WXEntryActivity.this.finish();
                Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            // Any non-auth response is passed to WXCallbackActivity unchanged.
            super.onResp(resp);
        }
    }

}
