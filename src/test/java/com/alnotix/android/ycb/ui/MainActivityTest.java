/*
 * Starts the launcher activity against the test back end and checks that it fetches the remote
 * service phone and shows the tab titles. It then renders the decor view to a PNG and prints the
 * visible texts. collectTexts walks the view tree depth first, and save lays the view out at a
 * fixed size before drawing it.
 */
package com.alnotix.android.ycb.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: YcbApplication and the launcher against the back-end stand-in. It also leaves
 * the first screen as target/first-screen.png and prints its text (the README's start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsTheTabsAndReadsTheRemoteSettings() throws Exception {
        // This is the remote parameter the start is expected to fetch and expose through
        // getServicePhone.
        backend.store.params.put("service_phone", "4001234567");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settings arrive asynchronously after setup, so the value is awaited before it is
        // compared.
        waitUntil(() -> activity.accountService.getServicePhone() != null);

        assertEquals("4001234567", activity.accountService.getServicePhone());
        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        // The whole text list is the failure message, so a missing tab title shows what was
        // actually on screen.
        assertTrue(texts.toString(), texts.contains("货源"));
        assertTrue(texts.toString(), texts.contains("我的订单"));

        save(screen, new File("target/first-screen.png"));
        System.out.println("First screen: " + texts);
    }

    static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree, so the texts of its children are never
        // collected, even when those children are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out, and the list follows a pre-order walk of the tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    static void save(View view, File file) throws Exception {
        // The view is measured and laid out at exactly 1080 by 1920 pixels, so the picture does
        // not depend on the test window's size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ if it is absent; getParentFile is non-null here because the path has a
        // directory part.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
