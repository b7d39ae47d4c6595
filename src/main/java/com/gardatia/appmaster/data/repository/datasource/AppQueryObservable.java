package com.gardatia.appmaster.data.repository.datasource;

/**
 * A single query whose result is delivered through the returned Observable2.
 */
public interface AppQueryObservable {
    /**
     * Executes the current query.
     *
     * @return the query result.
     */
    rx.Observable query();
}
