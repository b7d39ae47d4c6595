package com.gardatia.appmaster.data.repository;

import java.util.List;

import reactive.function.Function;

/**
 * Passes an emitted List to AppRepositoryImpl.mapPermissions, which converts it to AppInfo
 * objects.
 */
final class AppInfoListMapper implements Function {
    private final AppRepositoryImpl repository;

    private AppInfoListMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Function create(AppRepositoryImpl repository) {
        return new AppInfoListMapper(repository);
    }

    @Override
    public Object apply(Object item) {
        return repository.mapPermissions((List) item);
    }
}
