/*
 * Drives the login screen against the test back end: a password login that survives a restart, the
 * field and credential errors, and a login with a code sent by SMS. The static logIn helper lets
 * other screen tests put a member into session before they open their own screen. Members are
 * seeded through addMember with a hashed password, and the store's token table is read to see
 * which member a session belongs to.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /** Logs in through the login screen; a typed password travels as its md5. */
    public static AccountService logIn(String phone, String password) {
        // The phone number arrives through the "phoneNumber" extra, so only the password field is
        // typed here.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("phoneNumber", phone)).setup().get();
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        // A successful login finishes the activity, so this wait lasts until the server round trip
        // is done; a refused login leaves it unmet.
        waitUntil(activity::isFinishing);
        // Returns the account service the activity itself used, which now holds the member that
        // just logged in.
        return activity.accountService;
    }

    @Test
    public void passwordLoginKeepsTheSessionForTheNextStart() {
        // The stored password is the md5 of "secret", so the plain text typed below matches only
        // after the screen hashes it.
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("phoneNumber", "13800000001")).setup().get();
        ((EditText) activity.findViewById(R.id.password)).setText("secret");
        activity.findViewById(R.id.login).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("张三", activity.accountService.getMember().getName());
        // The server's token table maps the access token the client now holds to the new member's
        // id, which proves the session was created for this member.
        assertEquals(member.get("id").getAsLong(), (long) backend.store.tokens.get(NetworkModule.accessToken));

        // the next start, with nothing in memory, logs in again from what was saved
        NetworkModule.accessToken = null;
        // With the token gone the old activity's service reports no member, so the check below
        // cannot pass on a leftover value.
        assertNull(activity.accountService.getMember());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity restores the session asynchronously, hence the wait for a member before its
        // name is read.
        waitUntil(() -> main.accountService.getMember() != null);
        assertEquals("张三", main.accountService.getMember().getName());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordShowsAnErrorAndStays() {
        addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.phone_number);
        EditText password = activity.findViewById(R.id.password);

        // The checks run in order: an empty phone is reported first and nothing is sent, and the
        // password check runs only once a phone is filled in.
        activity.findViewById(R.id.login).performClick();
        assertEquals("手机号码不能为空！", phone.getError());

        phone.setText("13800000001");
        activity.findViewById(R.id.login).performClick();
        assertEquals("密码不能为空！", password.getError());

        password.setText("wrong");
        activity.findViewById(R.id.login).performClick();
        // A wrong password is known only after the server answers, so this error appears later
        // than the two local checks.
        waitUntil(() -> password.getError() != null);
        assertEquals("手机号码或密码不正确！", password.getError());
        // On a refused login the screen stays open and no member is stored.
        assertFalse(activity.isFinishing());
        assertNull(activity.accountService.getMember());
    }

    @Test
    public void aPasswordSentBySmsLogsIn() {
        addMember("13800000002", AppUtils.md5("forgotten"), "Carrier", "李四");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number)).setText("13800000002");
        TextView send = activity.findViewById(R.id.send_verify_code);
        // Requesting a code disables the button and starts a 60-second countdown in its label.
        send.performClick();
        waitUntil(() -> !send.isEnabled());
        assertEquals("60秒后重新获取", send.getText().toString());

        // The back end records each SMS it sends. Exactly one record means one request produced
        // one code, and that code is typed in place of a password.
        List<JsonObject> sms = backend.store.find("sms", s -> true);
        assertEquals(1, sms.size());
        ((EditText) activity.findViewById(R.id.verify_code)).setText(sms.get(0).get("code").getAsString());
        activity.findViewById(R.id.login).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("李四", activity.accountService.getMember().getName());
        assertTrue(shadowOf(activity).getResultCode() == Activity.RESULT_OK);
    }
}
