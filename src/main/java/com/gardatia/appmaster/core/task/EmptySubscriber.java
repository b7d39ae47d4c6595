/*
 * Implements all three Subscriber callbacks with empty bodies, onError included, so a failure
 * delivered here is dropped silently.
 */
package com.gardatia.appmaster.core.task;

import rx.Subscriber;

/**
 * Subscriber that ignores every event.
 */
public class EmptySubscriber extends Subscriber {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
