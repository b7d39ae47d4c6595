/*
 * Checks that an app id resolves to a package name. It emits one empty ArrayList and completes
 * when the name is non-empty, and signals a RuntimeException when the lookup yields null or an
 * empty string.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.text.TextUtils;

import java.util.ArrayList;

class CheckPackageExistsTask implements rx.Observable.OnSubscribe{

    final AppQueryImpl query;
    final long id;

    CheckPackageExistsTask(AppQueryImpl query, long id) {
        this.query = query;
        this.id = id;
    }

    public void call(rx.Subscriber callback) {
        String packageName = AppQueryImpl.queryPackageName(query.context, id);
        if (TextUtils.isEmpty(packageName)) {
            callback.onError(new RuntimeException());
        } else {
            callback.onNext(new ArrayList());
            callback.onCompleted();
            return;
        }
    }

    @Override
    public void call(Object o) {
        call((rx.Subscriber) o);
    }
}
