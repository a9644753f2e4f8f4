/*
 * Checks the update prompt that MainActivity shows from the back end's ycb_android_version param.
 * Versions 2.11.0 and 2.10.1 bring up the fragment tagged download, and 2.10.0 does not.
 * Confirming opens the download page in a browser. checkActivities makes an intent that no
 * activity resolves fail, so the no-browser toast can be reached.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;


import com.alnotix.android.ycb.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateVersionDialogFragmentTest extends AppTestBase {

    /** A browser for the link; until one is added, an implicit VIEW finds no activity. */
    static void installBrowser(String link) {
        // The ResolveInfo is registered for that exact VIEW intent with that link, so only this
        // link resolves. The package and class names just fill the ResolveInfo and are never
        // checked.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
    }

    @Test
    public void aNewerVersionOffersTheDownloadPage() {
        backend.store.params.put("ycb_android_version", "2.11.0");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installBrowser("https://www.shipping-app.example/app/mobile");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("download") != null);
        // Clearing the activities started during setup leaves the browser VIEW as the next one
        // after confirm.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        confirm();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.shipping-app.example/app/mobile"), view.getData());
    }

    @Test
    public void withoutABrowserItSaysSoAndTheSameVersionOffersNothing() {
        // No browser is registered in this test, so confirming cannot start the VIEW and a toast
        // asks the user to install one.
        backend.store.params.put("ycb_android_version", "2.10.1");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("download") != null);
        confirm();
        waitUntil(() -> "请先安装一个手机浏览器，再下载！".equals(ShadowToast.getTextOfLatestToast()));

        backend.store.params.put("ycb_android_version", "2.10.0");
        backend.store.params.put("service_phone", "4000000002");
        MainActivity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting until the service phone from the same params has arrived shows that the params
        // have loaded. Only then is the missing download fragment for 2.10.0 asserted, because
        // asserting at once could pass before any version check ran.
        waitUntil(() -> "4000000002".equals(current.accountService.getServicePhone()));
        assertNull(current.getSupportFragmentManager().findFragmentByTag("download"));
    }
}
