package com.alnotix.android.ycb;

import com.alnotix.android.ycb.model.Stage;

/**
 * Where the app's servers are and how it presents itself to them.
 */
public class ServerConfig {

    public static final Stage STAGE = Stage.DEV;

    /** The OAuth client id of the app. */
    public static final Long SERVICE_ID = 1L;

    public static final long DEFAULT_PAGE_SIZE = 20;

    /**
     * The one address of every server the app calls: the back end, object storage, image hosts,
     * the maps service and the tracking socket. The system property "ycb.server" points it at
     * another machine (the stand-ins in stubs/ listen on this one).
     */
    public static final String SERVER_URL = System.getProperty("ycb.server", "http://127.0.0.1:8080");

    /** The user agreement page, shown in the app's web view. */
    public static final String AGREEMENT_URL = SERVER_URL + "/mpage/agreement.html";
}
