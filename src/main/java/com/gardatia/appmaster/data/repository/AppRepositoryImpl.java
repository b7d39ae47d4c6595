/*
 * Serves app and permission data as RxJava observables. Each method pairs a query on a fresh
 * AppQuery from the AppQueryFactory with a mapper that hands the raw result back to one of this
 * class's converter helpers. The query runs only when the observable is subscribed, on the
 * subscribing thread, and runs again for each subscription. Errors from the data source pass
 * through unchanged.
 */
package com.gardatia.appmaster.data.repository;

import com.gardatia.appmaster.core.model.AppInfo;
import com.gardatia.appmaster.core.model.permission.PermissionBase;
import com.gardatia.appmaster.query.RecordQuery;
import com.gardatia.appmaster.data.model.AppRecord;
import com.gardatia.appmaster.data.model.convert.AppRecordConverter;
import com.gardatia.appmaster.data.model.convert.PermissionLogConverter;
import com.gardatia.appmaster.data.model.convert.PermissionRuleConverter;
import com.gardatia.appmaster.data.repository.datasource.AppQueryFactory;

import java.util.Collection;
import java.util.List;

/**
 * 程序数据仓库
 */
public class AppRepositoryImpl implements RecordQuery {

    private final AppQueryFactory dataSource;
    private final AppRecordConverter appInfoMapper;
    private final PermissionRuleConverter idMapper;
    private final PermissionLogConverter flagsMapper;

    public AppRepositoryImpl(AppQueryFactory dataSource, AppRecordConverter appInfoMapper, PermissionRuleConverter idMapper, PermissionLogConverter flagsMapper) {
        this.dataSource = dataSource;
        this.appInfoMapper = appInfoMapper;
        this.idMapper = idMapper;
        this.flagsMapper = flagsMapper;
    }

    @Override
    public rx.Observable getAll() {
        // Emits the visible apps with their decoded permissions, converted as a list by
        // AppRecordConverter through mapPermissions.
        return dataSource.createQuery().queryVisibleApps().map(AppInfoListMapper.create(this));
    }

    @Override
    public rx.Observable getById(int id) {
        // Emits one converted record, or an error when no row has this id.
        return dataSource.createQuery().queryAppById(id).map(AppInfoMapper.create(this));
    }

    @Override
    public rx.Observable queryRange(long id, PermissionBase item) {
        // Emits the data source's Boolean unmapped. It is true only when exactly one row changed,
        // and only the policy (int2) of the converted record is written.
        return dataSource.createQuery().updateAppFlag(id, idMapper.toPermissionRuleRecord(item));
    }


    @Override
    public rx.Observable getByName(String sortOrder) {
        // Same conversion as getAll, but for apps with uuvc above zero, ordered by the given
        // sortOrder.
        return dataSource.createQuery().queryAppsByLabel(sortOrder).map(PermissionListMapper.create(this));
    }

    @Override
    public rx.Observable getByIds(List list) {
        // Emits true once the batch is applied. Only the policy (int2) of each converted record is written.
        return dataSource.createQuery().updateAppPermissionsBatch(idMapper.toPermissionRuleRecordList(list));
    }

    @Override
    public rx.Observable getByLevel(int appId) {
        // Emits the config rows whose appId matches, converted by
        // PermissionRuleConverter.toAccessRuleList. An app with no rows passes an empty list to
        // the converter.
        return dataSource.createQuery().queryAppPermissions(appId).map(IdListMapper.create(this));
    }

    @Override
    public rx.Observable getByState(int enabled) {
        // Emits the empty list from checkPackageExists through PermissionLogConverter, or an error
        // when the id has no package name.
        return dataSource.createQuery().checkPackageExists(enabled).map(AppListMapper.create(this));
    }

    AppInfo convertApp(AppRecord app) {
        return appInfoMapper.toAppInfo(app);
    }

    List mapPermissions(List apps) {
        return appInfoMapper.toAppInfoList(apps);
    }

    List mapApps(List apps) {
        return flagsMapper.toPermissionEventList(apps);
    }

    final List mapIds(List ids) {
        return idMapper.toAccessRuleList((Collection) ids);
    }

    final List mapItems(List items) {
        return appInfoMapper.toAppInfoList(items);
    }
}
