package com.gardatia.appmaster.data.repository;

import com.gardatia.appmaster.data.model.AppRecord;

import reactive.function.Function;

/**
 * Converts one emitted AppRecord through AppRepositoryImpl.convertApp. Any other item type throws
 * ClassCastException.
 */
final class AppInfoMapper implements Function {

    private final AppRepositoryImpl repository;

    private AppInfoMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Function create(AppRepositoryImpl repository) {
        return new AppInfoMapper(repository);
    }

    @Override
    public Object apply(Object item) {
        return repository.convertApp((AppRecord) item);
    }
}
