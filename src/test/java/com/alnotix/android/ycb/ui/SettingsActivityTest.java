package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestBase {

    static SettingsActivity openAs(JsonObject member) {
        LoginActivityTest.logIn(member.get("phoneNumber").getAsString(), "secret");
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void loggedOutTheMeScreenFromTheMenuOffersLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.action).getVisibility());
        assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        activity.findViewById(R.id.user_name).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        LoginActivityTest.logIn("13800000001", "secret");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        waitUntil(() -> activity.findViewById(R.id.action).getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals("货主", ((TextView) activity.findViewById(R.id.user_type)).getText().toString());
    }

    @Test
    public void renameSavesTheNewName() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        SettingsActivity activity = openAs(member);

        activity.findViewById(R.id.user_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("张老三");
        confirm();
        TextView name = activity.findViewById(R.id.user_name);
        waitUntil(() -> "张老三".equals(name.getText().toString()));
        assertEquals("张老三", member.get("name").getAsString());
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        SettingsActivity activity = openAs(member);

        activity.findViewById(R.id.change_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_password");
        View view = fragment.getView();
        assertEquals("13800000001", ((TextView) view.findViewById(R.id.account_name)).getText().toString());
        EditText password = view.findViewById(R.id.password);
        view.findViewById(R.id.pass_save).performClick();
        assertEquals("新密码不能为空!", password.getError());

        password.setText("newpass");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        view.findViewById(R.id.pass_save).performClick();
        waitUntil(() -> fragment.getDialog() == null);
        assertEquals(AppUtils.md5("newpass"), member.get("password").getAsString());
        NetworkModule.accessToken = null;
        assertEquals("张三", LoginActivityTest.logIn("13800000001", "newpass").getMember().getName());
    }

    @Test
    public void logoutEndsTheSession() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        SettingsActivity activity = openAs(member);
        AccountService accounts = activity.sessionManager;

        activity.findViewById(R.id.logout).performClick();
        assertTrue(activity.isFinishing());
        assertNull(NetworkModule.accessToken);
        assertNull(accounts.getMember());
        assertNull(activity.preferences.getString("account.password", null));
    }

    @Test
    public void cancelDeletesTheAccountAndLogsOut() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        SettingsActivity activity = openAs(member);

        activity.findViewById(R.id.cancel).performClick();
        confirm();
        waitUntil(activity::isFinishing);
        assertNull(backend.store.get("members", member.get("id").getAsLong()));
        assertNull(NetworkModule.accessToken);
    }

    @Test
    public void aboutShowsVersionServicePhoneAndYear() {
        backend.store.params.put("service_phone", "4001234567");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.accountService.getServicePhone() != null);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.abount_us).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        assertEquals("V2.10.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_second_line)).getText().toString().contains("4001234567"));
        assertEquals("@" + Calendar.getInstance().get(Calendar.YEAR),
                ((TextView) about.findViewById(R.id.copyright_year)).getText().toString());
    }
}
