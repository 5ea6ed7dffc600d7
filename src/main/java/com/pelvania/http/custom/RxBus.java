/*
 * Passes posted objects through one shared PublishSubject, serialized so that posts from several
 * threads are not delivered at once. toObservable yields only later posts that are instances of
 * the given class.
 */
package com.pelvania.http.custom;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Hands events from any thread to the subscribers of their type.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
