package com.alnotix.android.ycb.ui;

import android.app.Activity;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's pages (/mpage) that the app shows in WebViewActivity. */
public class WebViewActivityTest extends AppTestBase {

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            return String.valueOf(connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void theCompanyPageShowsTheCompanyAndItsFeedback() throws Exception {
        JsonObject company = new JsonObject();
        company.addProperty("name", "顺达物流");
        long id = backend.store.put("companies", company).get("id").getAsLong();
        JsonObject feedback = new JsonObject();
        feedback.addProperty("company", id);
        feedback.addProperty("userName", "王先生");
        feedback.addProperty("description", "准时送达");
        backend.store.put("feedbacks", feedback);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.openCompanyInfo(host, id);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("企业信息", page.getTitle().toString());
        String html = fetch(shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(html, html.contains("<h1>顺达物流</h1>") && html.contains("@王先生") && html.contains("准时送达"));
    }
}
