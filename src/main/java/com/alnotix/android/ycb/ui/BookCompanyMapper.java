/*
 * Second step of the detail chain that ShipmentSubscriber starts. For the booking found by
 * shipment, it copies the bid onto the tapped book, attaches that book to the detail Intent, and
 * returns the request for the book's company.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.Company;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class BookCompanyMapper implements Func1<Book, Observable<Company>> {

    final ShipmentSubscriber subscriber;

    BookCompanyMapper(ShipmentSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public Observable<Company> call(Book book) {
        // Only the bid comes from the fetched book. The company id is read from the held book, and
        // the bid is set before the book is attached.
        subscriber.book.setBid(book.getBid());
        subscriber.intent.putExtra("book", subscriber.book);
        return subscriber.fragment.apiService.getCompanyById(subscriber.book.getCompany())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
