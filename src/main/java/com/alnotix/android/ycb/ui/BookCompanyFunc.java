/*
 * Maps a book to its company: records the book on the owner's intent, then looks the company up by
 * the book's company id.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.Company;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class BookCompanyFunc implements Func1<Book, Observable<Company>> {

  final ShipmentOrderSubscriber owner;

  BookCompanyFunc(ShipmentOrderSubscriber owner) {
    this.owner = owner;
  }

  @Override
  public Observable<Company> call(Book book) {
    // Done first, so the intent already carries the book when the company arrives.
    owner.intent.putExtra("book", book);
    return owner.fragment.shipmentService.getCompanyById(book.getCompany())
        .subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
  }
}
