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
    reactive.Observable2 queryVisibleApps();

    /**
     * 根据id查询权限应用
     */
    reactive.Observable2 queryAppById(int id);

    /**
     * 检验应用是否存在
     */
    reactive.Observable2 checkPackageExists(long appId);

    /**
     * 修改应用主权限标记
     */
    reactive.Observable2 updateAppFlag(long id, PermissionRuleRecord rule);

    /**
     * 按指定排序查询应用
     */
    reactive.Observable2 queryAppsByLabel(String sortOrder);

    /**
     * 批量更新应用权限表
     */
    reactive.Observable2 updateAppPermissionsBatch(List rules);

    /**
     * 查询应用所有权限项
     */
    reactive.Observable2 queryAppPermissions(int appId);
}
