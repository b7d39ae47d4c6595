/*
 * Hands out a new AppQueryImpl on each createQuery call, all sharing the application context taken
 * once in the constructor. A null context throws IllegalArgumentException.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.content.Context;

public class AppQueryFactory {

    private final Context context;

    public AppQueryFactory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context.getApplicationContext();
    }

    public AppQuery createQuery() {
        return new AppQueryImpl(context);
    }
}
