/*
 * Supplies the default record list as an observable. getDefault asks the RecordRepositoryFactory
 * for a new source, runs its query, and maps each emitted list through filterApps, which converts
 * it with the PermissionEntryConverter.
 */
package com.gardatia.appmaster.data.repository;

import com.gardatia.appmaster.query.RecordSupplier;
import com.gardatia.appmaster.data.model.convert.PermissionEntryConverter;
import com.gardatia.appmaster.data.repository.datasource.RecordRepositoryFactory;

import java.util.List;

public class AppSearchRepositoryImpl implements RecordSupplier {


    private final RecordRepositoryFactory recordRepositoryFactory;
    private final PermissionEntryConverter permissionEntryConverter;

    public AppSearchRepositoryImpl(RecordRepositoryFactory recordRepositoryFactory, PermissionEntryConverter appInfoMapper) {
        this.recordRepositoryFactory = recordRepositoryFactory;
        permissionEntryConverter = appInfoMapper;
    }

    @Override
    public rx.Observable getDefault() {
        return recordRepositoryFactory.create().query().map(AppSearchFilterMapper.create(this));
    }

    final List filterApps(List packages) {
        // Package-private so AppSearchFilterMapper can call it from inside the map step.
        return permissionEntryConverter.toPermissionInfoList(packages);
    }
}
