/*
 * Checks a CallEndRestarter registered for call-state changes. An idle state with no call before
 * it starts nothing. An off-hook call that returns to idle brings MainActivity back with
 * FLAG_ACTIVITY_CLEAR_TOP, and the restarter acts only once. ShadowTelephonyManager drives the
 * states, and the application's shadow records each activity started.
 */
package com.alnotix.android.ycb.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallEndRestarterTest extends AppTestBase {

    @Test
    public void theAppComesBackOnceWhenTheCallItStartedEnds() {
        // registered as the screens do right after they start a call
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(new CallEndRestarter(activity), PhoneStateListener.LISTEN_CALL_STATE);
        ShadowTelephonyManager phone = shadowOf(manager);
        // Idle with no off-hook before it is not the end of a call, so no activity may start yet.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP returns to a MainActivity already in the task instead of stacking a new one
        // above the screens in between.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // the next call is not the app's: the listener is gone
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // getNextStartedActivity removes each intent it returns, so null here means nothing new
        // was started after the first return.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
