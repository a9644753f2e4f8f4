/*
 * Watches phone call-state changes and brings the app's launch activity back to the front once a
 * call that went off hook returns to idle. The off-hook flag carries state between callbacks, so
 * an idle event with no off-hook before it does nothing. Once it fires, the listener unregisters
 * itself, so it reacts to one call unless it is registered again.
 */
package com.alnotix.android.ycb.data;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallEndRestarter extends PhoneStateListener {

    private Context context;
    private boolean wasOffHook;

    public CallEndRestarter(Context context) {
        this.context = context;
        this.wasOffHook = false;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            wasOffHook = true;
        }
        if (state == TelephonyManager.CALL_STATE_IDLE && wasOffHook) {
            wasOffHook = false;

            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);

            // 通话结束要打开的页面
            Intent intent = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            // Together these flags reuse an existing instance of the launch activity and clear the
            // activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
