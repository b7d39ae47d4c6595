package com.gardatia.appmaster.data.repository.datasource;

/**
 * Lets RecordRepository act as an emitter source. Each call() runs one stats query against the
 * callback it is given.
 */
final class RecordRepositoryEmitter implements rx.Observable.OnSubscribe {

    private final RecordRepository repository;

    private RecordRepositoryEmitter(RecordRepository repository) {
        this.repository = repository;
    }

    public static rx.Observable.OnSubscribe create(RecordRepository repository) {
        return new RecordRepositoryEmitter(repository);
    }

    @Override
    public void call(Object o) {
        // Throws ClassCastException if the argument is not an rx.Subscriber.
        rx.Subscriber callback = (rx.Subscriber)o;
        repository.queryCategoryStats(callback);
    }
}
