/*
 * Selects which repository operation AppListUseCase runs: loading all items, or deleting one.
 */
package com.gardatia.appmaster.applist;

enum LoadMode {
    LOAD,
    DELETE,
}
