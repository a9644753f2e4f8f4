package com.alnotix.android.ycb.widget;

public interface CompanyListener {

    /**
     * 显示车主信息
     * @param companyId 车主ID
     */
    void onCompanyClick(Long companyId);

    /**
     * 查看车主评论
     * @param companyId 车主ID
     */
    void onCompanyReviewsClick(Long companyId);

}
