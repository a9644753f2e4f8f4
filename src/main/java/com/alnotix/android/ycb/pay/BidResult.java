/*
 * Reads Alipay's raw result text and splits it into its resultStatus and memo values. The
 * constructor only stores the text, so parse must be called before the getters return anything but
 * null.
 */
package com.alnotix.android.ycb.pay;

import android.text.TextUtils;

/**
 * Alipay's answer to a payment, such as resultStatus={9000};memo={...};result={...}.
 */
public class BidResult {

    private String rawResult;

    private String resultStatus;

    private String memo;

    public BidResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        // Null or empty input leaves both values null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // For resultStatus={9000};memo={} the loop sees resultStatus={9000} and then memo={},
        // which yields status 9000 and an empty memo.
        for (String field : rawResult.split(";")) {
            if (field.startsWith("resultStatus")) {
                resultStatus = valueOf(field, "resultStatus");
            } else if (field.startsWith("memo")) {
                memo = valueOf(field, "memo");
            }
        }
    }

    /**
     * The text between the braces of key={value}.
     */
    private String valueOf(String field, String key) {
        String prefix = key + "={";
        // Returns null when the field is not exactly key={...}; for example resultStatus=9000
        // without braces gives null.
        if (!field.startsWith(prefix) || !field.endsWith("}")) {
            return null;
        }
        // Removes the prefix and the closing brace: for memo={ok}, the prefix length of 6 and the
        // total length of 9 give substring(6, 8), which is ok.
        return field.substring(prefix.length(), field.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
