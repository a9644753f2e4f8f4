package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.Company;

import rx.Subscriber;

/**
 * Last step of the showBook chain: it adds the company to the intent and opens the order detail
 * screen.
 */
class CompanySubscriber extends Subscriber<Company> {

    final ShipmentSubscriber subscriber;

    CompanySubscriber(ShipmentSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        AppUtils.showToast(subscriber.fragment.getActivity(), "获取定单信息失败！");
    }

    @Override
    public void onNext(Company company) {
        subscriber.intent.putExtra("company", company);
        subscriber.fragment.startActivity(subscriber.intent);
    }
}
