package com.gardatia.appmaster.applist;

import e.Subscriber;
import e.d_2;

/**
 * Adapts a subscription to publishLocation; the argument must be a Subscriber.
 */
final class LocationQueryAction implements d_2 {
    private final DisguiseLocationQueryUseCase receiver;

    private LocationQueryAction(DisguiseLocationQueryUseCase receiver) {
        this.receiver = receiver;
    }

    public static d_2 create(DisguiseLocationQueryUseCase receiver) {
        return new LocationQueryAction(receiver);
    }

    @Override
    public void a(Object p) {
        receiver.publishLocation((Subscriber) p);
    }
}
