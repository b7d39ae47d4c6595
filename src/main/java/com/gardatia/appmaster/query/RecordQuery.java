/*
 * Queries that return an RxJava Observable of records, selected by time and permission, id, name,
 * id list, level, state, or all records.
 */
package com.gardatia.appmaster.query;

import com.gardatia.appmaster.core.model.permission.PermissionBase;
import rx.Observable;

import java.util.List;

/**
 * 根据权限、时间等条件查询记录
 */

public interface RecordQuery {
    /***
     * 根据时间和权限 查询
     *
     */
    Observable queryRange(long time, PermissionBase permission);

    /***
     * 根据_id查询
     *
     */
    Observable getById(int id);

    /***
     * 根据名称查询
     *
     */
    Observable getByName(String name);

    /**
     * A raw List, so the element type is not checked at compile time.
     */
    Observable getByIds(List ids);

    Observable getByLevel(int authLevel);

    Observable getByState(int state);

    Observable getAll();

}
