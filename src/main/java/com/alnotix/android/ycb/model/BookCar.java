package com.alnotix.android.ycb.model;

/**
 * Request body for booking a car shipment at a fixed price.
 */
public class BookCar {

}
