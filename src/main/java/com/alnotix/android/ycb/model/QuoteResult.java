/*
 * Extends Result with one extra nullable value, a bid number, read and written through a plain
 * getter and setter.
 */
package com.alnotix.android.ycb.model;

public class QuoteResult extends Result {

    private Integer bidNumber;

    /**
     * Get bid number
     * 
     * @return number
     */
    public Integer getBidNumber() {
        return bidNumber;
    }

    public void setBidNumber(Integer bidNumber) {
        this.bidNumber = bidNumber;
    }
}
