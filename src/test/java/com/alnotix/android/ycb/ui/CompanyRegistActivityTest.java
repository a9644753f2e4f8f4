/*
 * Drives the carrier and dealer company forms against the backend store. The tests cover updating
 * an existing company opened from settings, a dealer's first registration, a camera photo
 * delivered to a recreated screen, and the field checks and server refusals in their order. The
 * update removes a stored photo and adds one from the gallery. Results are checked in the store,
 * in the toasts and in the member cached by memberManager. The static helpers tile(), photo() and
 * pickCity() are package-visible so other tests can reuse them.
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
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;


import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.MemberType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering or updating one's company (CarrierRegistActivity / DealerRegistActivity) against
 * the back-end stand-in.
 */
public class CompanyRegistActivityTest extends AppTestBase {

    @Test
    public void carrierUpdatesCompanyFromMeScreenWithPhotos() throws Exception {
        JsonObject member = addMember("13800000001", "secret1", "Carrier", "张三");
        JsonObject company = new JsonObject();
        company.addProperty("name", "老张物流");
        company.addProperty("status", "NEW");
        // The company already lists image 500, which the image record and blob below back.
        JsonArray images = new JsonArray();
        images.add(500L);
        company.add("images", images);
        backend.store.put("companies", company);
        // The member points at the company by the id the store assigned it.
        member.addProperty("companyId", Store.num(company, "id"));
        JsonObject image = new JsonObject();
        image.addProperty("id", 500L);
        image.addProperty("member", Store.num(member, "id"));
        backend.store.put("images", image);
        // The blob key is image/ followed by the image id.
        backend.store.blobs.put("image/500", new byte[]{1, 2, 3});

        // The Me screen's company entry opens the carrier's registration screen.
        ActivityController<SettingsActivity> me = Robolectric.buildActivity(SettingsActivity.class).create();
        login(me.get().sessionManager, "13800000001", "secret1");
        SettingsActivity settings = me.start().resume().visible().get();
        View entry = settings.findViewById(R.id.company_name_group);
        // The entry shows once the member's company has loaded.
        waitUntil(() -> entry.getVisibility() == View.VISIBLE);
        click(entry);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(CarrierRegistActivity.class.getName(), started.getComponent().getClassName());

        CarrierRegistActivity activity = Robolectric.buildActivity(CarrierRegistActivity.class, started).setup().get();
        TextView name = activity.findViewById(R.id.company_name);
        // The form is filled asynchronously from the stored company.
        waitUntil(() -> "老张物流".contentEquals(name.getText()));
        GridView grid = activity.findViewById(R.id.images);
        // Two tiles: the stored photo and the tile that adds one.
        assertEquals(2, grid.getAdapter().getCount());

        // Remove the stored photo (the tile's ×): deleted on the server.
        tile(grid, 0).findViewById(R.id.remove).performClick();
        waitUntil(() -> "已删除图片！".equals(ShadowToast.getTextOfLatestToast()));
        // The image record is gone from the store, and the grid keeps only the add tile.
        assertNull(backend.store.get("images", 500));
        assertEquals(1, grid.getAdapter().getCount());

        // Add one from the gallery: the storage permission is asked first, its result forwarded.
        tile(grid, 0).performClick();
        // The dialog's pickup button asks for the storage permission before opening the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.pickup_button).performClick();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric records the permission request but never answers it, so the grant is
        // delivered by hand with the recorded request code.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's answer is the file uri of a freshly written JPEG, and the grid grows back
        // to two tiles.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(activity))));
        assertEquals(2, grid.getAdapter().getCount());

        name.setText("老张运输");
        // Picks the first city the picker offers.
        pickCity(activity);
        ((TextView) activity.findViewById(R.id.company_license)).setText("91310000MA1FL0001X");
        ((TextView) activity.findViewById(R.id.company_certificate)).setText("310000001");
        ((TextView) activity.findViewById(R.id.company_contact_name)).setText("李四");
        ((TextView) activity.findViewById(R.id.company_contact_phone)).setText("13900000002");
        click(activity.findViewById(R.id.company_regist_button));
        waitUntil(() -> "已成功更新公司！".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject saved = backend.store.get("companies", Store.num(company, "id"));
        assertEquals("老张运输", Store.str(saved, "name"));
        assertNotNull(Store.str(saved, "addressCity"));
        // The contact phone is nested under contact in the saved record.
        assertEquals("13900000002", saved.getAsJsonObject("contact").get("phone").getAsString());
        // With image 500 deleted, the first listed id belongs to the new upload, whose blob must
        // hold bytes.
        long uploaded = saved.getAsJsonArray("images").get(0).getAsLong();
        assertTrue(backend.store.blobs.get("image/" + uploaded).length > 0);
        // The member cached on the device shows the new name and stays a Carrier.
        Member cached = activity.memberManager.getMember();
        assertEquals("老张运输", cached.getCompanyName());
        assertEquals(MemberType.Carrier, cached.getType());

        // With licence and certificate saved, 提交认证 opens the identity form for a carrier.
        click(activity.findViewById(R.id.company_verify_button));
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), verify.getComponent().getClassName());
        // The identity screen receives the member type as a string extra.
        assertEquals("Carrier", verify.getStringExtra("member.type"));
    }

    @Test
    public void firstRegistrationOfADealerCreatesTheCompany() {
        login(addMember("13800000003", "secret3", "Company", "王五"));
        DealerRegistActivity activity = Robolectric.buildActivity(DealerRegistActivity.class).setup().get();
        Button button = activity.findViewById(R.id.company_regist_button);
        // This button text is what the form shows for a first registration, while the member has
        // no company yet.
        assertEquals("注册车商", button.getText().toString());

        ((TextView) activity.findViewById(R.id.company_name)).setText("王五二手车");
        pickCity(activity);
        click(button);
        waitUntil(() -> "已成功更新车商！".equals(ShadowToast.getTextOfLatestToast()));

        // The company is found by its name, because its id is assigned by the store.
        JsonObject company = backend.store.first("companies", c -> "王五二手车".equals(Store.str(c, "name")));
        Member cached = activity.memberManager.getMember();
        assertEquals(Store.num(company, "id"), cached.getCompanyId());
        assertEquals(MemberType.Company, cached.getType());
        // The only member's stored type remains Company.
        assertEquals("Company", Store.str(backend.store.first("members", m -> true), "type"));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsAdded() {
        login(addMember("13800000005", "secret5", "Company", "孙七"));
        ActivityController<DealerRegistActivity> controller = Robolectric.buildActivity(DealerRegistActivity.class).setup();
        DealerRegistActivity activity = controller.get();
        // Registering an activity for IMAGE_CAPTURE lets the capture intent resolve, and granting
        // both permissions keeps the permission prompts out of the way.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // onFinish() starts the capture for a result; its request code is kept for the answer
        // after recreation.
        activity.onFinish();
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;

        // the system destroys the screen while the camera is in front
        DealerRegistActivity recreated = controller.recreate().get();
        // The result reaches only the new instance and carries no data intent; the photo still
        // joins the grid next to the add tile.
        recreated.onActivityResult(request, Activity.RESULT_OK, null);
        assertEquals(2, ((GridView) recreated.findViewById(R.id.images)).getAdapter().getCount());
    }

    @Test
    public void fieldChecksAndTheServersRefusals() {
        JsonObject member = addMember("13800000004", "secret4", "Carrier", "赵六");
        // A company with this name already exists, so registering under it draws the 409 below.
        JsonObject other = new JsonObject();
        other.addProperty("name", "老张物流");
        backend.store.put("companies", other);
        login(member);
        CarrierRegistActivity activity = Robolectric.buildActivity(CarrierRegistActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.company_name);
        TextView contactName = activity.findViewById(R.id.company_contact_name);
        TextView phone = activity.findViewById(R.id.company_contact_phone);
        View regist = activity.findViewById(R.id.company_regist_button);

        // Each click stops at the first failing field: name, city, contact, then the phone's
        // format.
        click(regist);
        assertEquals("公司名字不能为空！", name.getError().toString());
        name.setText("老张物流");
        click(regist);
        assertEquals("请选择公司所在城市!", ((TextView) activity.findViewById(R.id.company_city)).getError().toString());
        pickCity(activity);
        phone.setText("13900000002");
        click(regist);
        assertEquals("联系人不能为空!", contactName.getError().toString());
        contactName.setText("李四");
        phone.setText("1390000");
        click(regist);
        assertEquals("联系电话不正确!", phone.getError().toString());
        // None of the refused attempts linked the member to a company.
        assertNull(backend.store.first("members", m -> true).get("companyId"));

        // The name is taken (409): the server's message is shown.
        phone.setText("13900000002");
        click(regist);
        waitUntil(() -> "公司名字“老张物流”已被注册！".equals(ShadowToast.getTextOfLatestToast()));

        // The session has ended (401): a message, and the login screen.
        backend.store.tokens.clear();
        // A new name avoids the 409, leaving the cleared session as the cause of the refusal.
        name.setText("赵六物流");
        click(regist);
        waitUntil(() -> "你还没有登录，请登录后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A grid tile as the grid shows it (the adapter's view with its click handlers). */
    static View tile(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /** A small JPEG in the app's cache, as the gallery hands one back. */
    static File photo(Activity activity) throws Exception {
        // A 64 by 48 bitmap compressed at quality 90 gives a small, valid JPEG file.
        File file = File.createTempFile("photo", ".jpg", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Opens the city picker by focusing the city field and confirms its first city. */
    static void pickCity(Activity activity) {
        View city = activity.findViewById(R.id.company_city);
        // The field has to be focusable in touch mode for requestFocus() to take focus and open
        // the picker.
        city.setFocusableInTouchMode(true);
        city.requestFocus();
        confirm();
        // Waits until the chosen city's name fills the field.
        waitUntil(() -> ((TextView) city).getText().length() > 0);
    }
}
