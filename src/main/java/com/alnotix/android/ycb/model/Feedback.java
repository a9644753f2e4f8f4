/*
 * Holds one review of a shipment: its id, the shipment's id and name, the text, scores by
 * RatingType, an average score, the creation date, route city codes, the reviewer's name and a
 * list of replies. The average is a stored field, and nothing here computes it from ratings, so
 * the two can disagree if only one is changed.
 */
package com.alnotix.android.ycb.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A review of a finished shipment, with its ratings and the replies to it.
 */
public class Feedback implements Serializable {

    private Long id;
    private Long shipment;
    private String description;
    /**
     * A Map keyed by RatingType, so each rating type has at most one score, and a score may be
     * null.
     */
    private Map<RatingType, Float> ratings;
    /**
     * avgScore is set only through its setter, never derived from ratings.
     */
    private Float avgScore;
    private Date createDate;
    private String shipmentName;
    /**
     * Only city codes are kept, with no county codes as in Book.
     */
    private Integer startCity;
    private Integer endCity;
    private String userName;
    /**
     * replies keeps the order in which it was set. FeedbackReply is Serializable, so the list can
     * be written along with the Feedback.
     */
    private List<FeedbackReply> replies;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShipment() {
        return shipment;
    }

    public void setShipment(Long shipment) {
        this.shipment = shipment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored Map itself, so a change made by a caller shows in this Feedback.
     */
    public Map<RatingType, Float> getRatings() {
        return ratings;
    }

    public void setRatings(Map<RatingType, Float> ratings) {
        this.ratings = ratings;
    }

    public Float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(Float avgScore) {
        this.avgScore = avgScore;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getShipmentName() {
        return shipmentName;
    }

    public void setShipmentName(String shipmentName) {
        this.shipmentName = shipmentName;
    }

    public Integer getStartCity() {
        return startCity;
    }

    public void setStartCity(Integer startCity) {
        this.startCity = startCity;
    }

    public Integer getEndCity() {
        return endCity;
    }

    public void setEndCity(Integer endCity) {
        this.endCity = endCity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored List itself without copying it, and it is null until one is set.
     */
    public List<FeedbackReply> getReplies() {
        return replies;
    }

    public void setReplies(List<FeedbackReply> replies) {
        this.replies = replies;
    }
}
