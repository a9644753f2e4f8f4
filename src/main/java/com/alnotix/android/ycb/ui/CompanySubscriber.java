package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.Company;

/**
 * Last step of the order detail chain. It adds the company and then starts the detail screen with
 * the intent assembled so far.
 */
class CompanySubscriber extends m.n_2<Company> {

  final ShipmentOrderSubscriber owner;

  CompanySubscriber(ShipmentOrderSubscriber owner) {
    this.owner = owner;
  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onError(Throwable error) {
    AppUtils.showToast(owner.fragment.getActivity(), "获取定单信息失败！");
  }

  @Override
  public void onNext(Company companyPwd) {
    // The intent already holds the shipment and the book, added by the earlier steps.
    owner.intent.putExtra("company", companyPwd);
    owner.fragment.startActivity(owner.intent);
  }
}
