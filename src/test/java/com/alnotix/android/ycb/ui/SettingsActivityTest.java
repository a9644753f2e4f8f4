/*
 * Drives the settings screen, and the about screen reached from it, through Robolectric. Members,
 * companies, orders and uploaded files are kept in the test back end's store. Most tests seed a
 * member, log in and build SettingsActivity through openAs, then click views and use waitUntil
 * until the screen or the stored records change. The tests cover entering logged out from
 * MainActivity's menu and the carrier's coupon, company and order figures. They also cover setting
 * the avatar from the camera or the gallery, renaming, changing the password, logging out,
 * deleting the account and the about page.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestBase {

    /**
     * Logs in with the member's stored phone number and the password "secret" before building the
     * activity, so the screen starts with a session. Callers must have stored the member with the
     * MD5 of "secret", as each caller here does.
     */
    static SettingsActivity openAs(JsonObject member) {
        LoginActivityTest.logIn(member.get("phoneNumber").getAsString(), "secret");
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }


    @Test
    public void loggedOutTheMeScreenFromTheMenuOffersLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu click is checked only through the intent it starts. The settings activity is
        // then built from that same intent.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        // Logged out, the action area is gone and the name field shows the login/register prompt.
        // Tapping that field starts LoginActivity.
        assertEquals(View.GONE, activity.findViewById(R.id.action).getVisibility());
        assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        activity.findViewById(R.id.user_name).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login happens outside the settings screen, and only then is RESULT_OK delivered for
        // the login intent. The screen must then reload the member, reveal the action area and
        // show the name and the shipper type label.
        addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        LoginActivityTest.logIn("13800000001", "secret");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        waitUntil(() -> activity.findViewById(R.id.action).getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals("货主", ((TextView) activity.findViewById(R.id.user_type)).getText().toString());
    }

    @Test
    public void aCarrierSeesCouponCompanyAndStats() {
        JsonObject company = new JsonObject();
        company.addProperty("name", "顺风车队");
        // The store gives the company its id on put. The id is read back here to link the orders
        // and the member to the company.
        long companyId = backend.store.put("companies", company).get("id").getAsLong();
        // Four orders of the company, exactly one REFUNDED. The assertions below expect all four
        // counted as paid and one as refunded.
        for (String status : new String[]{"REFUNDED", "DELIVERED", "BOOKED", "COMPLETED"}) {
            JsonObject book = new JsonObject();
            book.addProperty("company", companyId);
            book.addProperty("shipmentStatus", status);
            backend.store.put("books", book);
        }
        // addMember returns the stored record itself, so properties added afterwards are what the
        // back end serves when the screen loads. The later waits on member.has("avatar") rely on
        // the same sharing.
        JsonObject member = addMember("13800000002", AppUtils.md5("secret"), "Carrier", "李四");
        member.addProperty("companyId", companyId);
        member.addProperty("companyStatus", "VERIFIED");
        member.addProperty("coupon", 20);

        SettingsActivity activity = openAs(member);
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the asynchronous load has revealed both the statistics and the company name block.
        waitUntil(() -> activity.findViewById(R.id.company_stat).isShown() && activity.findViewById(R.id.company_name_group).isShown());
        assertEquals("李四", text(activity, R.id.user_name));
        assertEquals("承运商", text(activity, R.id.user_type));
        // The coupon is compared with the activity's own couponFormat applied to 20, so the
        // assertion does not depend on the format's pattern.
        assertEquals(activity.couponFormat.format(20f), text(activity, R.id.user_coupon));
        assertEquals("已通过认证", text(activity, R.id.company_status));
        assertEquals("顺风车队", text(activity, R.id.company_name));
        assertEquals("4", text(activity, R.id.stat_paid));
        assertEquals("1", text(activity, R.id.stat_refunded));
        assertEquals("25%", text(activity, R.id.stat_surcharge));
        assertTrue(activity.findViewById(R.id.city_rate_group).isShown());
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPhotoTakenAfterThePermissionBecomesTheAvatar() throws Exception {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        SettingsActivity activity = openAs(member);
        // Robolectric's package manager resolves no activity for an intent until it is told about
        // one. Registering a camera for ACTION_IMAGE_CAPTURE lets the capture intent resolve.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(capture, camera);

        activity.findViewById(R.id.camera).performClick();
        // Choosing capture in the dialog first asks for permissions. The camera intent is expected
        // only after the permission result arrives.
        ShadowDialog.getLatestDialog().findViewById(R.id.capture_button).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // Robolectric does not answer a permission request by itself. The test therefore grants
        // exactly the requested permissions and delivers the result by hand, with the same request
        // code and two GRANTED entries.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The capture intent names its output file through EXTRA_OUTPUT as a FileProvider uri. The
        // test writes a 40x30 JPEG under that uri's last path segment in the app's external
        // pictures directory, as a camera would.
        Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the file the FileProvider uri names
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK without data means the photo is in the output file. The screen is then
        // expected to upload it and to store the avatar URL on the member.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);

        waitUntil(() -> member.has("avatar"));
        long id = member.get("id").getAsLong();
        // The upload is stored under the member's id as a jpg blob. The avatar URL is the server
        // URL with the same path and a query string after it.
        assertTrue(backend.store.blobs.containsKey("ehy-prod/avatar/" + id + ".jpg"));
        assertTrue(member.get("avatar").getAsString().startsWith(ServerConfig.SERVER_URL + "/avatar/" + id + ".jpg?"));
        // Picasso shows the photo the stand-in serves at that URL
        ImageView avatar = activity.findViewById(R.id.avatar);
        // The main looper is advanced in 200 ms steps until the avatar holds a bitmap. Its
        // 40-pixel width shows that the image displayed is the uploaded photo, not a placeholder.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso's batch delay
            return avatar.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40;
        });
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploaded() throws Exception {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        SettingsActivity activity = openAs(member);
        // Storage permission is granted before the click, so this path needs no
        // onRequestPermissionsResult step, unlike the camera test.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pickup_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, started.getAction());
        // A 20x20 JPEG in the cache directory is the picked image. Its file uri comes back as the
        // result's data.
        File photo = new File(activity.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> member.has("avatar"));
        assertTrue(backend.store.blobs.containsKey("ehy-prod/avatar/" + member.get("id").getAsLong() + ".jpg"));
    }

    @Test
    public void renameSavesTheNewName() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        SettingsActivity activity = openAs(member);

        activity.findViewById(R.id.user_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // find locates the rename dialog's EditText by class under the dialog's decor view.
        // confirm then accepts the dialog.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("张老三");
        confirm();
        TextView name = activity.findViewById(R.id.user_name);
        // Waiting on the shown name and then checking the stored member covers both the view and
        // the saved record.
        waitUntil(() -> "张老三".equals(name.getText().toString()));
        assertEquals("张老三", member.get("name").getAsString());
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        SettingsActivity activity = openAs(member);

        activity.findViewById(R.id.change_password).performClick();
        // The password dialog is a DialogFragment, and its transaction runs only when the main
        // looper idles. Only after that can it be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_password");
        View view = fragment.getView();
        assertEquals("13800000001", ((TextView) view.findViewById(R.id.account_name)).getText().toString());
        EditText password = view.findViewById(R.id.password);
        // A save with the field empty is refused at once with an error on the field. No wait is
        // needed before asserting it.
        view.findViewById(R.id.pass_save).performClick();
        assertEquals("新密码不能为空!", password.getError());

        password.setText("newpass");
        click(view.findViewById(R.id.pass_save));
        // getDialog returns null once the fragment is dismissed. By then the store must hold the
        // MD5 of the new password.
        waitUntil(() -> fragment.getDialog() == null);
        assertEquals(AppUtils.md5("newpass"), member.get("password").getAsString());
        // Clearing the access token makes logIn authenticate from scratch, so the new password
        // itself is what gets checked.
        NetworkModule.accessToken = null;
        assertEquals("张三", LoginActivityTest.logIn("13800000001", "newpass").getMember().getName());
    }

    @Test
    public void logoutEndsTheSession() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        SettingsActivity activity = openAs(member);
        AccountService accounts = activity.sessionManager;

        // Logout takes effect within the click. With no waiting, the activity is finishing, the
        // token and current member are null and the saved password preference is removed.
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

        // Unlike logout, this needs a confirmation and a wait. The member's record must be gone
        // from the store and the token cleared once the screen finishes.
        activity.findViewById(R.id.cancel).performClick();
        confirm();
        waitUntil(activity::isFinishing);
        assertNull(backend.store.get("members", member.get("id").getAsLong()));
        assertNull(NetworkModule.accessToken);
    }

    @Test
    public void aboutShowsVersionServicePhoneAndYearAndOpensTheAgreement() throws Exception {
        // The service phone is a server parameter. MainActivity loads it into the account service,
        // and the test waits for that before opening settings, so that the about page can include
        // the number.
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

        View agreement = about.findViewById(R.id.about_agreement);
        // The agreement link is triggered by a dispatched touch pair, a down and then an up at the
        // same point, rather than by performClick.
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ServerConfig.AGREEMENT_URL, page.getStringExtra("url"));
        // The agreement URL passed to WebViewActivity must, when opened, return a page containing
        // the agreement heading.
        assertTrue(new String(new URL(ServerConfig.AGREEMENT_URL).openStream().readAllBytes(), UTF_8).contains("<h1>用户协议</h1>"));
    }
}
