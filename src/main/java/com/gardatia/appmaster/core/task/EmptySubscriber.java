package com.gardatia.appmaster.core.task;

import e.k;

/**
 * Subscriber that ignores every event.
 */
public class EmptySubscriber extends k {
    @Override
    public void a() {

    }

    @Override
    public void a(Object o) {

    }

    /**
     * Errors are discarded as well; nothing is logged or rethrown.
     */
    @Override
    public void a(Throwable e) {

    }
}
