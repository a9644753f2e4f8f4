package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.Company;

/**
 * Adds the book to the shared intent, then loads the company that the book refers to.
 */
class BookCompanyFunc implements m.s.p<Book, m.g_2<Company>> {

  final ShipmentOrderSubscriber owner;

  BookCompanyFunc(ShipmentOrderSubscriber owner) {
    this.owner = owner;
  }

  @Override
  public m.g_2<Company> call(Book book) {
    owner.intent.putExtra("book", book);
    return owner.fragment.shipmentService.getCompanyById(book.getCompany())
        .q5(m.x.c_2.f()).C3(
            m.p.e.a_2.c());
  }
}
