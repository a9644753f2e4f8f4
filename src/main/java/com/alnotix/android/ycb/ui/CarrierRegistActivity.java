package com.alnotix.android.ycb.ui;

import android.os.Bundle;

import com.alnotix.android.ycb.YcbApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 承运商注册.
 */
public class CarrierRegistActivity extends CompanyRegistActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class sets up the screen; "Carrier" selects the registration kind.
        super.initialize(savedInstanceState, "Carrier");
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is logged before the session pause, mirroring the order in onResume.
        MobclickAgent.onPageEnd("Carrier Regist");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Carrier Regist");
        MobclickAgent.onResume(this);
    }

}
