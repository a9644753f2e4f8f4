/*
 * Holds the text of a reply together with the Long id of the feedback it answers, and both fields
 * may be null.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;

/**
 * A reply to a feedback.
 */
public class FeedbackReply implements Serializable {

    private Long feedback;
    private String text;

    public Long getFeedback() {
        return feedback;
    }

    public void setFeedback(Long feedback) {
        this.feedback = feedback;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
