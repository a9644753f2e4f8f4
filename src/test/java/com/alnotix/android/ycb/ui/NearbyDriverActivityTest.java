/*
 * Checks that the nearby-driver screen asks only for fine location when it starts and keeps a
 * waiting message while permission is denied. Once permission is granted it shows the last known
 * GPS fix as longitude,latitude. Its button opens the tow publishing screen.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NearbyDriverActivityTest extends AppTestBase {

    @Test
    public void showsThePlaceOnceLocationIsAllowedAndLeadsToPublishing() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.4);
        here.setLatitude(39.9);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is marked enabled, and the shadow LocationManager returns this fix as the
        // GPS last known location.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        NearbyDriverActivity activity = Robolectric.buildActivity(NearbyDriverActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked);
        TextView place = activity.findViewById(R.id.location);
        // Robolectric does not answer permission requests, so the result is delivered by hand; a
        // denial leaves the place text at its waiting message.
        activity.onRequestPermissionsResult(4, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("正在获取当前位置…", place.getText().toString());

        // The grant is also recorded on the application, so the screen's own permission check
        // passes, not just the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(4, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // The values 116.4 and 39.9 come from the fix above, with longitude first.
        assertEquals("当前位置：116.4,39.9", place.getText().toString());

        activity.findViewById(R.id.publish_tow).performClick();
        assertEquals(PublishTowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
