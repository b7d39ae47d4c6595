package com.gardatia.appmaster.data.repository;

import java.util.List;

import reactive.function.Function;

/**
 * Passes an emitted list of permission rule records to AppRepositoryImpl.mapIds, which returns
 * access rules.
 */
final class IdListMapper implements Function {

    private final AppRepositoryImpl repository;

    private IdListMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Function create(AppRepositoryImpl repository) {
        return new IdListMapper(repository);
    }

    @Override
    public Object apply(Object item) {
        return repository.mapIds((List) item);
    }
}
