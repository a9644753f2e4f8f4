/*
 * Pairs a message id and its text with the moment the message was created.
 */
package com.alnotix.android.ycb.model;

import android.text.format.DateUtils;

import java.util.Date;

/**
 * 有id
 * 有发送时间
 */
public class WebMsg {
    public Long id;
    public String text;
    public Date time;
    
    public WebMsg(Long id, String text) {
        this.id = id;
        this.text = text;
        this.time = new Date();
    }

	@Override
	public String toString() {
		// The time is shown relative to now, so the output changes as time passes; a null time
		// throws an exception.
		String relDate = DateUtils.getRelativeTimeSpanString(time.getTime()).toString();
		return "「" + relDate + "」" + text;
	}
}
