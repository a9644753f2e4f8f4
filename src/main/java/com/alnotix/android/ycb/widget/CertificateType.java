/*
 * Enumerates the kinds of certificate and document photos. Each constant holds a fixed display
 * label, set once by the constructor and returned by getLabel.
 */
package com.alnotix.android.ycb.widget;

public enum CertificateType {
    ID_FRONT("法人身份证正面照"),
    ID_BACK("法人身份证反面照"),
    COMPANY_LICENSE("企业营业执照"),
    COMPANY_CERT("道路运输经营许可证"),
    DRIVING_LICENSE("驾驶证正面照"),
    VEHICLE_LICENSE("板车行驶证正面照"),
    TRUCK_FRONT("板车车头侧45度照"),
    OPERATOR_FRONT("经办人身份证正面照"),
    OPERATOR_BACK("经办人身份证反面照"),
    PROMISE("承诺函"),
    PROMISE_SAMPLE("承诺函样例");

    private String label;

    CertificateType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
