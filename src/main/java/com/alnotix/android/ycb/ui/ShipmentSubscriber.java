/*
 * First step of the detail chain started by showBook. A non-null shipment is put on the Intent,
 * then the booking for the same shipment is fetched and mapped by BookCompanyMapper, and its
 * company result goes to CompanySubscriber. A null shipment or an error stops the chain here.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;

import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.Shipment;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ShipmentSubscriber extends Subscriber<Shipment> {

    final CarrierBookFragment fragment;
    final Intent intent;
    final Book book;

    ShipmentSubscriber(CarrierBookFragment fragment, Intent intent, Book book) {
        this.fragment = fragment;
        this.intent = intent;
        this.book = book;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Shipment shipment) {
        if (shipment != null) {
            intent.putExtra("shipment", shipment);
            // The request is keyed by the held book's shipment id, not by the fetched shipment
            // object.
            fragment.apiService.getBookByShipment(book.getShipment())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new BookCompanyMapper(this))
                    .subscribe(new CompanySubscriber(this));
        }
    }
}
