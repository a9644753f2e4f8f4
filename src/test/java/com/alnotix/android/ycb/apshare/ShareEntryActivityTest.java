package com.alnotix.android.ycb.apshare;

import com.alnotix.android.ycb.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class ShareEntryActivityTest extends AppTestBase {

    @Test
    public void theShareAnswerClosesTheScreen() {
        assertTrue(Robolectric.buildActivity(ShareEntryActivity.class).setup().get().isFinishing());
    }
}
