/*
 * RxJava Func1 used by AppRepositoryImpl.getByState. It casts the emitted item to a List and
 * returns the repository's mapApps result, converted by its PermissionLogConverter.
 */
package com.gardatia.appmaster.data.repository;

import java.util.List;

import rx.functions.Func1;

final class AppListMapper implements Func1 {

    private final AppRepositoryImpl repository;

    private AppListMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Func1 create(AppRepositoryImpl repository) {
        return new AppListMapper(repository);
    }

    @Override
    public Object call(Object item) {
        return repository.mapApps((List) item);
    }
}
