/*
 * Shows feedback entries as RecyclerView rows and lets the user start a reply on entries that have
 * none. The constructor injects the city-name map and the service, so the application component
 * must already exist. addFeedbacks appends a page and clearFeedbacks empties the list, and both
 * refresh the whole list. onBindViewHolder turns one Feedback into row text, stars and the reply
 * area.
 */
package com.alnotix.android.ycb.widget;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.model.Feedback;
import com.alnotix.android.ycb.model.FeedbackReply;
import com.alnotix.android.ycb.data.YcbService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class MyFeedbackAdapter extends RecyclerView.Adapter<MyFeedbackAdapter.FeedbackViewHolder> {

    /**
     * Maps city ids to names; an unknown id gives null, so that city view shows empty text.
     */
    @Inject
    @Named("cities")
    protected Map<Integer, String> cityNames;
    @Inject
    protected YcbService repository;
    private List<Feedback> feedbacks = new ArrayList<>();
    private FeedbackCallback listener;

    public MyFeedbackAdapter(FeedbackCallback listener) {
        this.listener = listener;
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    /**
     * Appends to the existing list rather than replacing it.
     */
    public void addFeedbacks(List<Feedback> feedbacks) {
        this.feedbacks.addAll(feedbacks);
        notifyDataSetChanged();
    }

    public void clearFeedbacks() {
        this.feedbacks.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, int position) {
        final Feedback feedback = feedbacks.get(position);
        if (feedback == null) {
            return;
        }

        // A feedback with no creation date shows an empty date instead of a relative time.
        String date = "";
        if (feedback.getCreateDate() != null) {
            date = DateUtils.getRelativeTimeSpanString(feedback.getCreateDate().getTime()).toString();
        }
        holder.shipmentNameView.setText(feedback.getShipmentName());
        // getAvgScore must not be null. The text shows the full value while the stars use
        // intValue, so a score of 4.6 shows "4.6" with 4 stars.
        holder.scoreView.setText(feedback.getAvgScore().toString());
        holder.ratingBar.setRating(feedback.getAvgScore().intValue());
        holder.startCityView.setText(cityNames.get(feedback.getStartCity()));
        holder.endCityView.setText(cityNames.get(feedback.getEndCity()));
        // String concatenation turns a null user name into "@null".
        holder.userNameView.setText("@" + feedback.getUserName());
        holder.dateView.setText(date);
        holder.descriptionView.setText("内容：" + feedback.getDescription());
        // Only the first reply is shown. With a reply, the reply action is hidden, and without one
        // it is shown and wired to this row's feedback.
        if (feedback.getReplies() != null && feedback.getReplies().size() > 0) {
            holder.replyTextView.setText("回复：" + ((FeedbackReply) feedback.getReplies().get(0)).getText());
            holder.replyTextView.setVisibility(View.VISIBLE);
            holder.replyActionView.setVisibility(View.GONE);
        } else {
            holder.replyTextView.setVisibility(View.GONE);
            holder.replyActionView.setVisibility(View.VISIBLE);
            holder.replyActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No callback was passed in, so tapping reply does nothing.
                    if (listener != null) {
                        listener.onFeedback(feedback);
                    }
                }
            });
        }
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_feedback_item, parent, false);
        return new FeedbackViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return feedbacks.size();
    }

    /**
     * Its ten views are bound by the generated MyFeedbackAdapter$FeedbackViewHolder_ViewBinding
     * when the holder is built.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shipment_name)
        protected TextView shipmentNameView;
        @BindView(R.id.feedback_score)
        protected TextView scoreView;
        @BindView(R.id.feedback_rating)
        protected RatingBar ratingBar;
        @BindView(R.id.feedback_start_city)
        protected TextView startCityView;
        @BindView(R.id.feedback_end_city)
        protected TextView endCityView;
        @BindView(R.id.feedback_user_name)
        protected TextView userNameView;
        @BindView(R.id.feedback_date)
        protected TextView dateView;
        @BindView(R.id.feedback_description)
        protected TextView descriptionView;
        @BindView(R.id.feedback_reply_text)
        protected TextView replyTextView;
        @BindView(R.id.feedback_reply)
        protected TextView replyActionView;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
