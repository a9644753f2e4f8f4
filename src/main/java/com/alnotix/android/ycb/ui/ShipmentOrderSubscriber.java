/*
 * First step of the order-detail chain: a non-null shipment goes onto the shared intent, then its
 * book is fetched, BookCompanyFunc maps the book to its company, and CompanySubscriber opens the
 * screen.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;

import com.alnotix.android.ycb.model.Shipment;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ShipmentOrderSubscriber extends Subscriber<Shipment> {

  final ShipmentFragment fragment;
  final Intent intent;
  final Long shipmentId;

  ShipmentOrderSubscriber(ShipmentFragment fragment, Intent intent, Long shipmentId) {
    this.fragment = fragment;
    this.intent = intent;
    this.shipmentId = shipmentId;
  }

  @Override
  public void onCompleted() {
    // NOP
  }

  @Override
  public void onError(Throwable error) {
    // NOP
  }

  @Override
  public void onNext(Shipment shipmentPwd) {
    if (shipmentPwd == null) {
      return;
    }

    intent.putExtra("shipment", shipmentPwd);
    // Looks the book up by the stored shipmentId, not by the received shipment's id.
    fragment.shipmentService.getBookByShipment(shipmentId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new BookCompanyFunc(this))
        .subscribe(new CompanySubscriber(this));
  }
}
