/*
 * RxJava Func1 used by AppRepositoryImpl.getByName. It casts the emitted item to a List and
 * returns mapItems of it, converted by the AppRecordConverter.
 */
package com.gardatia.appmaster.data.repository;

import java.util.List;

import rx.functions.Func1;

final class PermissionListMapper implements Func1 {

    private final AppRepositoryImpl repository;

    private PermissionListMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Func1 create(AppRepositoryImpl repository) {
        return new PermissionListMapper(repository);
    }

    @Override
    public Object call(Object item) {
        return repository.mapItems((List) item);
    }
}
