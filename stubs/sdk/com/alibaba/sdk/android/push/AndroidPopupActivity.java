// Stand-in for the Aliyun push SDK's AndroidPopupActivity (the SDK is not served here). It is
// opened by a tap on a push notification, with the push's "title", "summary" and extra fields as
// string extras, and hands them to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"), MessageReceiver.extraMap(intent));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
