package com.gardatia.appmaster.data.repository;

import java.util.List;

import reactive.function.Function;

/**
 * Passes an emitted List to AppRepositoryImpl.mapApps, which builds permission events from it.
 */
final class AppListMapper implements Function {

    private final AppRepositoryImpl repository;

    private AppListMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Function create(AppRepositoryImpl repository) {
        return new AppListMapper(repository);
    }

    @Override
    public Object apply(Object item) {
        return repository.mapApps((List) item);
    }
}
