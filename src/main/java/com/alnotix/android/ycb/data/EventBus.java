/*
 * Provides one process-wide event bus. publish sends any object to every current subscriber of
 * asObservable, and a subscriber receives only events published after it subscribes.
 */
package com.alnotix.android.ycb.data;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {
    public static final EventBus INSTANCE = new EventBus();

    /**
     * Wrapping the PublishSubject in a SerializedSubject lets publish be called from several
     * threads at once.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    private EventBus() {

    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    public void publish(Object event) {
        subject.onNext(event);
    }

    public Observable<Object> asObservable() {
        return subject;
    }
}
