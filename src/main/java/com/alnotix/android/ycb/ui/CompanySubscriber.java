package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.Company;

import rx.Subscriber;

/**
 * Last step of the order detail chain. It adds the company and then starts the detail screen with
 * the intent assembled so far.
 * Last step of the showBook chain: it adds the company to the intent and opens the order detail
 * screen.
 */
class CompanySubscriber extends Subscriber<Company> {

  final ShipmentOrderSubscriber owner;
    final ShipmentSubscriber subscriber;

  CompanySubscriber(ShipmentOrderSubscriber owner) {
    this.owner = owner;
    this.subscriber = null;
  }

    CompanySubscriber(ShipmentSubscriber subscriber) {
        this.owner = null;
        this.subscriber = subscriber;
    }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onError(Throwable error) {
    if (owner != null) {
      AppUtils.showToast(owner.fragment.getActivity(), "获取定单信息失败！");
    } else {
        AppUtils.showToast(subscriber.fragment.getActivity(), "获取定单信息失败！");
    }
  }

  @Override
  public void onNext(Company companyPwd) {
    if (owner != null) {
      // The intent already holds the shipment and the book, added by the earlier steps.
      owner.intent.putExtra("company", companyPwd);
      owner.fragment.startActivity(owner.intent);
    } else {
        subscriber.intent.putExtra("company", companyPwd);
        subscriber.fragment.startActivity(subscriber.intent);
    }
  }
}
