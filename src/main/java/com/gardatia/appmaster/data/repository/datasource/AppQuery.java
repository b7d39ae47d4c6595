package com.gardatia.appmaster.data.repository.datasource;

import com.gardatia.appmaster.data.model.PermissionRuleRecord;

import java.util.List;

/**
 * APP权限查询操作类
 */
public interface AppQuery {
    /**
     * 查询可见权限应用
     */
    rx.Observable queryVisibleApps();

    /**
     * 根据id查询权限应用
     */
    rx.Observable queryAppById(int id);

    /**
     * 检验应用是否存在
     */
    rx.Observable checkPackageExists(long appId);

    /**
     * 修改应用主权限标记
     */
    rx.Observable updateAppFlag(long id, PermissionRuleRecord rule);

    /**
     * 按指定排序查询应用
     */
    rx.Observable queryAppsByLabel(String sortOrder);

    /**
     * 批量更新应用权限表
     */
    rx.Observable updateAppPermissionsBatch(List rules);

    /**
     * 查询应用所有权限项
     */
    rx.Observable queryAppPermissions(int appId);
}
