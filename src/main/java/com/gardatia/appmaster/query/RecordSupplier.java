package com.gardatia.appmaster.query;

import e.a_2;

/**
 * 提供默认的记录查询
 */

public interface RecordSupplier {

    /**
     * @return 默认查询
     */
    a_2 getDefault();
}
