/*
 * Builds a RecordRepository, returned as a StatsRepository, on the application context kept at
 * construction.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.content.Context;

public class RecordRepositoryFactory {
    private final Context appContext;

    public RecordRepositoryFactory(Context context) {
        appContext = context.getApplicationContext();
    }

    public StatsRepository create() {
        return new RecordRepository(appContext);
    }
}
