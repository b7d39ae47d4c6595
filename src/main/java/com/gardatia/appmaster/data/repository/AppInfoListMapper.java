/*
 * RxJava Func1 that casts each emitted item to a List and hands it to
 * AppRepositoryImpl.mapPermissions, which getAll uses to convert visible-app records.
 */
package com.gardatia.appmaster.data.repository;

import java.util.List;

import rx.functions.Func1;

final class AppInfoListMapper implements Func1 {
    private final AppRepositoryImpl repository;

    private AppInfoListMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Func1 create(AppRepositoryImpl repository) {
        return new AppInfoListMapper(repository);
    }

    @Override
    public Object call(Object item) {
        return repository.mapPermissions((List) item);
    }
}
