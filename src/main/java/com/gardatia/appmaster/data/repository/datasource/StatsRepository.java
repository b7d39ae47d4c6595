package com.gardatia.appmaster.data.repository.datasource;

/**
 * A source of monitoring statistics, delivered through the returned Observable.
 */
public interface StatsRepository {
    rx.Observable query();
}
