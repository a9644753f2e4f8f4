// Stand-in for the Umeng share SDK's ShareCallbackActivity (the SDK is not served here). The share
// target returns to it when a share ends; no listener in this app waits for the result, so it
// closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
