/*
 * Dealer variant of the company registration screen: it passes "Dealer" to the shared initialize
 * step, injects its dependencies, and reports page start and end to MobclickAgent analytics.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;

import com.alnotix.android.ycb.YcbApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 经销商注册.
 */
public class DealerRegistActivity extends CompanyRegistActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initialize(savedInstanceState, "Dealer");
        // Injection runs after initialize, so injected fields are not yet set while initialize
        // executes.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Dealer Regist");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Dealer Regist");
        MobclickAgent.onResume(this);
    }

}
