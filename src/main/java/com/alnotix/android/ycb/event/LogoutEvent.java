package com.alnotix.android.ycb.event;

/**
 * Published on the app's EventBus when the price quote screen closes.
 */
public class LogoutEvent {
}
