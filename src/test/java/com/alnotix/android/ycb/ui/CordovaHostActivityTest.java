/*
 * Checks that each web-view screen loads the bundled assets/www/index.html with the hash route for
 * its page, and that the asset holds the markup for that route. shownUrl reads the last URL the
 * shadowed WebView loaded, and page reads the whole asset as one string. One test reaches the
 * voucher screen from the coupons entry of the settings screen. The other opens the insurance
 * viewer through AppUtils.openInsurance and builds the price quote screen directly.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.model.BookInsurance;
import com.alnotix.android.ycb.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bundled web pages (assets/www) in the Cordova screens. */
public class CordovaHostActivityTest extends AppTestBase {

    /**
     * The view behind webView is cast to WebView so Robolectric's shadow can report the last
     * loaded URL; nothing is rendered.
     */
    private static String shownUrl(CordovaHostActivity activity) {
        return shadowOf((WebView) activity.webView.getView()).getLastLoadedUrl();
    }

    private static String page(Activity activity) throws Exception {
        try (InputStream in = activity.getAssets().open("www/index.html")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file, and the try block closes the stream.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void theCouponsEntryOfTheMeScreenShowsTheVoucherPage() throws Exception {
        com.google.gson.JsonObject member = addMember("13800000002", AppUtils.md5("secret"), "Shipper", "赵先生");
        // The member gets a coupon balance, and the test waits for the coupon group to become
        // visible before clicking it.
        member.addProperty("coupon", 50f);
        // The member is stored with the MD5 of the password, while logIn is given the plain
        // password.
        LoginActivityTest.logIn("13800000002", "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitUntil(() -> settings.userCouponGroup.getVisibility() == View.VISIBLE);
        click(settings.userCouponGroup);

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(VoucherActivity.class.getName(), next.getComponent().getClassName());
        VoucherActivity voucher = Robolectric.buildActivity(VoucherActivity.class, next).setup().get();
        assertEquals("file:///android_asset/www/index.html#/voucher-list", shownUrl(voucher));
        assertTrue(page(voucher).contains("<div class=\"page\" id=\"voucher-list\">\n    <h1>我的优惠券</h1>"));

        // Up with no page history leaves the screen
        voucher.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(voucher.isFinishing());
    }

    @Test
    public void theInsuranceAndQuotePagesShowTheirRoutes() throws Exception {
        BookInsurance insurance = new BookInsurance();
        insurance.setBook(7L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is built from the id passed here and the insurance's book: 3 and 7 give
        // insurance-viewer/3/7.
        AppUtils.openInsurance(host, 3L, insurance);
        InsuranceViewerActivity viewer = Robolectric.buildActivity(InsuranceViewerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/www/index.html#/insurance-viewer/3/7", shownUrl(viewer));
        assertTrue(page(viewer).contains("id=\"insurance-viewer\""));

        PriceQuoteActivity quote = Robolectric.buildActivity(PriceQuoteActivity.class).setup().get();
        // The quote screen loads the page with no hash, so the check looks for the script that
        // finds the price-quote element instead.
        assertEquals("file:///android_asset/www/index.html", shownUrl(quote));
        assertTrue(page(quote).contains("document.getElementById('price-quote')"));
    }
}
