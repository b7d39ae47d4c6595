/*
 * RxJava Func1 used by AppRepositoryImpl.getById. It casts the emitted item to AppRecord and
 * returns convertApp of it, so a non-AppRecord item fails with ClassCastException.
 */
package com.gardatia.appmaster.data.repository;

import com.gardatia.appmaster.data.model.AppRecord;

import rx.functions.Func1;

final class AppInfoMapper implements Func1 {

    private final AppRepositoryImpl repository;

    private AppInfoMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Func1 create(AppRepositoryImpl repository) {
        return new AppInfoMapper(repository);
    }

    @Override
    public Object call(Object item) {
        return repository.convertApp((AppRecord) item);
    }
}
