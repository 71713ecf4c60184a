/*
 * Process-wide event bus. post pushes any object to current subscribers, and toObservable narrows
 * the stream to one event class.
 */
package com.jaltetix.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus();
    /**
     * Serialized so that posts from several threads reach subscribers one at a time. Being a
     * PublishSubject, it gives late subscribers no earlier events.
     */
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
