package com.gardatia.appmaster.query;

import com.gardatia.appmaster.core.model.permission.PermissionBase;
import e.a_2;

import java.util.List;

/**
 * 根据权限、时间等条件查询记录
 */

public interface RecordQuery {
    /***
     * 根据时间和权限 查询
     *
     */
    a_2 queryRange(long time, PermissionBase permission);

    /***
     * 根据_id查询
     *
     */
    a_2 getById(int id);

    /***
     * 根据名称查询
     *
     */
    a_2 getByName(String name);

    /**
     * The raw List leaves the element type of ids unchecked at compile time.
     */
    a_2 getByIds(List ids);

    a_2 getByLevel(int authLevel);

    a_2 getByState(int state);

    a_2 getAll();

}
