package com.alnotix.android.ycb.model;

/**
 * The aspects a shipper rates in a feedback.
 */
public enum RatingType {
    SERVICES, CARE_OF_GOODS, COMMUNICATION
}
