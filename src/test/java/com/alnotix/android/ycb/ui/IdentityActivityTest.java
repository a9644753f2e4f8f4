/*
 * Walks a shipper through the identity screen, reached from the settings entries, to register as a
 * carrier or as a driver. It then checks what the store holds, and that a reopened screen shows
 * the saved record and fetches its photos. open logs in on the settings screen's session before
 * starting it, clicks an entry and builds the IdentityActivity that entry starts; text fills a
 * field by id. photo drives the picker dialog for one grid tile, answering the permission request
 * when the camera permission is missing, and feeds back either a JPEG written to the newest file
 * in the pictures directory or a gallery file. Photos upload in the background, so the tests poll
 * for remote URLs.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.widget.ImageItem;
import com.alnotix.android.ycb.widget.IdentityImagePicker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity verification (IdentityActivity) of a carrier and of a driver against the back-end
 * stand-in and its object storage.
 */
public class IdentityActivityTest extends AppTestBase {

    /**
     * The carrier form needs the company name, city, legal person and operator details; only tiles
     * 0, 2 and 3 get photos, and the screen still reaches the under-review status with those.
     */
    @Test
    public void shipperRegistersAsCarrierWithLicencePhotos() throws Exception {
        addMember("13800000011", "secret11", "Shipper", "张三");
        IdentityActivity activity = open("13800000011", "secret11", R.id.register_as_carrier);
        GridView grid = activity.findViewById(R.id.images);
        assertEquals("承运商", ((TextView) activity.findViewById(R.id.member_type)).getText().toString());

        text(activity, R.id.company_name, "张三物流");
        CompanyRegistActivityTest.pickCity(activity);
        text(activity, R.id.real_name, "张三");
        // This ID number passes the format check; the last test shows that 110105194912310021,
        // which differs only in its last character, is refused.
        text(activity, R.id.id_card, "11010519491231002X");
        text(activity, R.id.operator_name, "李四");
        text(activity, R.id.operator_id, "310115198001011238");
        // COMPANY_LICENSE, PROMISE, ID_FRONT, ID_BACK, ...: the licence by camera, the ID card sides from the gallery
        photo(activity, grid, 0, true);
        photo(activity, grid, 2, false);
        photo(activity, grid, 3, false);
        click(activity.findViewById(R.id.review_button));

        waitUntil(() -> "审核中".contentEquals(((TextView) activity.findViewById(R.id.review_status)).getText()));
        // Only one member exists in this test, so the first member is the shipper, now switched to
        // Carrier and tied to a new company.
        JsonObject member = backend.store.first("members", m -> true);
        JsonObject company = backend.store.get("companies", Store.num(member, "companyId"));
        assertEquals("张三物流", Store.str(company, "name"));
        assertEquals("Carrier", Store.str(member, "type"));
        JsonObject license = backend.store.first("licenses", l -> true);
        assertEquals("WAITING_FOR_REVIEW", Store.str(license, "reviewStatus"));
        assertEquals("310115198001011238", Store.str(license, "operatorId"));
        // The image ids appear on the licence only once the uploads are done, so the test waits
        // for all three instead of asserting at once.
        waitUntil(() -> license.has("licenseImage") && license.has("legalFrontImage") && license.has("legalBackImage"));

        // Opened again: the stored licence, its status and its photos are shown.
        Intent again = new Intent(activity, IdentityActivity.class).putExtra("member.type", "Carrier");
        IdentityActivity reopened = Robolectric.buildActivity(IdentityActivity.class, again).setup().get();
        waitUntil(() -> "张三".contentEquals(((TextView) reopened.findViewById(R.id.real_name)).getText()));
        assertEquals("审核中", ((TextView) reopened.findViewById(R.id.review_status)).getText().toString());
        String url = ((ImageItem) ((GridView) reopened.findViewById(R.id.images)).getAdapter().getItem(0)).getRemoteUrl();
        // The carrier photo URL needs the session's bearer token, and its bytes must equal the
        // blob stored under image/ plus the licence's licenseImage id.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Authorization", "Bearer " + NetworkModule.accessToken).build()).execute()) {
            assertArrayEquals(backend.store.blobs.get("image/" + Store.num(license, "licenseImage")), image.body().bytes());
        }
    }

    @Test
    public void shipperRegistersAsDriverWithPhotosInObjectStorage() throws Exception {
        addMember("13800000012", "secret12", "Shipper", "王五");
        IdentityActivity activity = open("13800000012", "secret12", R.id.register_as_driver);
        GridView grid = activity.findViewById(R.id.images);
        TextView plate = activity.findViewById(R.id.car_number);
        text(activity, R.id.real_name, "王五");
        text(activity, R.id.car_number, "沪a1234");
        click(activity.findViewById(R.id.review_button));
        // A plate with five characters after the province is refused with a field error, while the
        // six of 沪a12345 pass below.
        assertEquals("板车牌号格式不正确!", plate.getError().toString());

        text(activity, R.id.car_number, "沪a12345");
        // All five tiles get a photo, the first by camera and the rest from the gallery.
        for (int i = 0; i < 5; i++) {
            photo(activity, grid, i, i == 0);
        }
        click(activity.findViewById(R.id.review_button));
        waitUntil(() -> "正等待审核".contentEquals(((TextView) activity.findViewById(R.id.review_status)).getText()));
        JsonObject driver = backend.store.first("drivers", d -> true);
        // The lowercase letter is stored upper-cased, and the driver is stored with type BANCHE.
        assertEquals("沪A12345", Store.str(driver, "carNumber"));
        assertEquals("BANCHE", Store.str(driver, "type"));
        // Driver photos land in object storage under the driver's id, one fixed name per tile, not
        // in the image blobs the carrier photos use.
        String key = "ehy-prod/driver/" + Store.num(driver, "id") + "/";
        // Each uploaded photo's preview is signed once it is stored.
        for (int i = 0; i < 5; i++) {
            ImageItem item = (ImageItem) grid.getAdapter().getItem(i);
            waitUntil(() -> item.getRemoteUrl() != null);
        }
        for (String name : new String[]{"id_front", "id_back", "driving_license", "vehicle_license", "truck_front"}) {
            assertNotNull(name, backend.store.blobs.get(key + name + ".jpg"));
        }

        // Opened again by the driver: the record, its status and presigned previews of the photos.
        Intent again = new Intent(activity, IdentityActivity.class).putExtra("member.type", "Driver");
        IdentityActivity reopened = Robolectric.buildActivity(IdentityActivity.class, again).setup().get();
        GridView photos = reopened.findViewById(R.id.images);
        waitUntil(() -> ((ImageItem) photos.getAdapter().getItem(4)).getRemoteUrl() != null);
        assertEquals("沪A12345", ((TextView) reopened.findViewById(R.id.car_number)).getText().toString());
        assertEquals("正等待审核", ((TextView) reopened.findViewById(R.id.review_status)).getText().toString());
        String url = ((ImageItem) photos.getAdapter().getItem(0)).getRemoteUrl();
        // Unlike the carrier image, the presigned URL is fetched with no Authorization header, so
        // the signature alone must grant access.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(backend.store.blobs.get(key + "id_front.jpg"), image.body().bytes());
        }
    }

    @Test
    public void openedWithNoExtrasShowsTheCarrierFormAndChecksTheIdCard() {
        addMember("13800000013", "secret13", "Shipper", "赵六");
        // Built with no intent extras, the screen defaults to the carrier form; the login happens
        // between create and start, on the memberSession that create has set up.
        ActivityController<IdentityActivity> controller = Robolectric.buildActivity(IdentityActivity.class).create();
        login(controller.get().memberSession, "13800000013", "secret13");
        IdentityActivity activity = controller.start().resume().visible().get();
        assertEquals("承运商", ((TextView) activity.findViewById(R.id.member_type)).getText().toString());

        text(activity, R.id.company_name, "赵六物流");
        CompanyRegistActivityTest.pickCity(activity);
        text(activity, R.id.real_name, "赵六");
        text(activity, R.id.id_card, "110105194912310021");
        click(activity.findViewById(R.id.review_button));
        assertEquals("法人身份证格式不正确！", ((TextView) activity.findViewById(R.id.id_card)).getError().toString());
    }

    /** Logs in, opens the Me screen and taps the entry, then opens the screen it starts. */
    static IdentityActivity open(String phone, String password, int entry) {
        // login uses the session manager that create() has set up, before start and resume run.
        ActivityController<SettingsActivity> me = Robolectric.buildActivity(SettingsActivity.class).create();
        login(me.get().sessionManager, phone, password);
        SettingsActivity settings = me.start().resume().visible().get();
        click(settings.findViewById(entry));
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(IdentityActivity.class, started).setup().get();
    }

    static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps a photo tile and takes the photo with the camera or picks it from the gallery, granting
     * the permissions when the screen asks for them.
     */
    static void photo(IdentityActivity activity, GridView grid, int position, boolean camera) throws Exception {
        // A camera app is registered for the capture intent on every call, so the screen can find
        // one to start.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);

        CompanyRegistActivityTest.tile(grid, position).performClick();
        // Idling the main looper lets the picker dialog fragment be shown before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        IdentityImagePicker picker = (IdentityImagePicker) activity.getSupportFragmentManager()
                .findFragmentByTag("identity_image_picker");
        // The permission state is read before the click, since the click may request it. If it was
        // missing, both permissions are granted and the result is delivered by hand with the last
        // request code.
        boolean granted = activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        click(picker.getDialog().findViewById(camera ? R.id.capture_button : R.id.pickup_button));
        ShadowActivity shadow = shadowOf(activity);
        if (!granted) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            shadowOf(activity.getApplication()).grantPermissions(permissions);
            activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, permissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        ShadowActivity.IntentForResult started;
        // Robolectric records permission requests as started activities too, so entries whose
        // action ends in REQUEST_PERMISSIONS are skipped to reach the camera or gallery intent.
        do {
            started = shadow.getNextStartedActivityForResult();
        } while (started.intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        if (camera) {
            assertNotNull(started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            File newest = null;
            // The capture target is taken to be the newest file in the app's pictures directory,
            // and >= keeps the later-listed file when timestamps tie. A real 64 by 48 JPEG is then
            // written into it in place of a camera shot.
            for (File f : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
                if (newest == null || f.lastModified() >= newest.lastModified()) {
                    newest = f;
                }
            }
            try (FileOutputStream out = new FileOutputStream(newest)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The camera result carries no data, since the photo is already in the output file,
            // while the gallery result carries the picked file's URI.
            shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        } else {
            shadow.receiveResult(started.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(CompanyRegistActivityTest.photo(activity))));
        }
        // Every picked photo must leave a local path on its tile.
        assertNotNull(((ImageItem) grid.getAdapter().getItem(position)).getLocalPath());
    }
}
