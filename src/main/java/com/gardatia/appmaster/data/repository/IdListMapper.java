/*
 * RxJava Func1 used by AppRepositoryImpl.getByLevel. It casts the emitted item to a List and
 * returns mapIds of it, converted by the PermissionRuleConverter.
 */
package com.gardatia.appmaster.data.repository;

import java.util.List;

import rx.functions.Func1;

final class IdListMapper implements Func1 {

    private final AppRepositoryImpl repository;

    private IdListMapper(AppRepositoryImpl appRepositoryImpl) {
        repository = appRepositoryImpl;
    }

    public static Func1 create(AppRepositoryImpl repository) {
        return new IdListMapper(repository);
    }

    @Override
    public Object call(Object item) {
        return repository.mapIds((List) item);
    }
}
