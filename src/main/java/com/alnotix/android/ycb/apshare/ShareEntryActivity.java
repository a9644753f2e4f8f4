/*
 * Inherits all of ShareCallbackActivity's behaviour unchanged and adds no members of its own.
 */
package com.alnotix.android.ycb.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {

}
