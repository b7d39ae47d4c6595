package com.gardatia.appmaster.data.repository;

import java.util.List;

import reactive.function.Function;

/**
 * Passes an emitted List to AppRepositoryImpl.mapItems. An item that is not a List throws
 * ClassCastException.
 */
final class PermissionListMapper implements Function {

    private final AppRepositoryImpl repository;

    private PermissionListMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Function create(AppRepositoryImpl repository) {
        return new PermissionListMapper(repository);
    }

    @Override
    public Object apply(Object item) {
        return repository.mapItems((List) item);
    }
}
