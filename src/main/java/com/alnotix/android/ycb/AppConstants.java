package com.alnotix.android.ycb;

public class AppConstants {

    /** Sent as the "Campaign" header: the platform a shipment or tow was published from. */
    public static final String platform = "android";
}
