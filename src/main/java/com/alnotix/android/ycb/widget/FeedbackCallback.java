/*
 * Single-method listener that hands one Feedback object to its implementer.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.Feedback;

public interface FeedbackCallback {
    void onFeedback(Feedback feedback);
}
