/*
 * Callbacks for book actions: show takes the book itself, the other four take its id.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.Book;

public interface BookActionListener {

    void showBook(Book book);

    void openBook(Long bookId);

    void confirmBook(Long bookId);

    void cancelBook(Long bookId);

    void removeBook(Long bookId);

}
