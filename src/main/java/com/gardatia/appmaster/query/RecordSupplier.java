package com.gardatia.appmaster.query;

import rx.Observable;

/**
 * 提供默认的记录查询
 */

public interface RecordSupplier {

    /**
     * @return 默认查询
     */
    Observable getDefault();
}
