package com.gardatia.appmaster.data.repository.datasource;

/**
 * Lets RecordRepository act as an emitter source. Each a() call runs one stats query against the
 * callback it is given.
 */
final class RecordRepositoryEmitter implements e.d_2 {

    private final RecordRepository repository;

    private RecordRepositoryEmitter(RecordRepository repository) {
        this.repository = repository;
    }

    public static e.d_2 create(RecordRepository repository) {
        return new RecordRepositoryEmitter(repository);
    }

    @Override
    public void a(Object o) {
        // Throws ClassCastException if the argument is not an e.k.
        e.k callback = (e.k)o;
        repository.queryCategoryStats(callback);
    }
}
