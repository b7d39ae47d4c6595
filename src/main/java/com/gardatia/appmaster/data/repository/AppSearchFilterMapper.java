package com.gardatia.appmaster.data.repository;

import java.util.List;

import reactive.function.Function;

/**
 * Hands each emitted List to AppSearchRepositoryImpl.filterApps. An item that is not a List throws
 * ClassCastException.
 */
final class AppSearchFilterMapper implements Function {

    private final AppSearchRepositoryImpl searchRepository;

    private AppSearchFilterMapper(AppSearchRepositoryImpl appSearchRepositoryImpl) {
        searchRepository = appSearchRepositoryImpl;
    }

    public static Function create(AppSearchRepositoryImpl repository) {
        return new AppSearchFilterMapper(repository);
    }

    @Override
    public Object apply(Object item) {
        return searchRepository.filterApps((List) item);
    }
}
