// Stand-in for the bug-report SDK's event bus base (the SDK is not served): a publish subject.
package com.instabug.library.core.eventbus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus<T> {
    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    public void post(T event) {
        subject.onNext(event);
    }

    public Disposable subscribe(Consumer<? super T> consumer) {
        return subject.subscribe(consumer);
    }

    public Disposable subscribe(Consumer<? super T> consumer, Consumer<? super Throwable> onError) {
        return subject.subscribe(consumer, onError);
    }
}
