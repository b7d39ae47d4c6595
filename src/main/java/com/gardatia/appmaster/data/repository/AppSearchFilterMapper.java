/*
 * RxJava Func1 used by AppSearchRepositoryImpl.getDefault. It casts the emitted item to a List and
 * returns filterApps of it, converted by PermissionEntryConverter.toPermissionInfoList.
 */
package com.gardatia.appmaster.data.repository;

import java.util.List;

import rx.functions.Func1;

final class AppSearchFilterMapper implements Func1 {

    private final AppSearchRepositoryImpl searchRepository;

    private AppSearchFilterMapper(AppSearchRepositoryImpl appSearchRepositoryImpl) {
        searchRepository = appSearchRepositoryImpl;
    }

    public static Func1 create(AppSearchRepositoryImpl repository) {
        return new AppSearchFilterMapper(repository);
    }

    @Override
    public Object call(Object item) {
        return searchRepository.filterApps((List) item);
    }
}
