package com.gardatia.appmaster.data.repository.datasource;

import android.content.ContentValues;

import com.gardatia.appmaster.data.model.PermissionRuleRecord;
import com.gardatia.appmaster.provider.ConfigsContract;

class UpdateAppFlagTask implements rx.Observable.OnSubscribe{
    final AppQueryImpl query;
    final PermissionRuleRecord rule;
    final long id;

    UpdateAppFlagTask(AppQueryImpl query, PermissionRuleRecord rule, long id) {
        this.query = query;
        this.rule = rule;
        this.id = id;
    }

    /**
     * Writes only the policy (column int2) of the config row with this _id. Emits true only when exactly one
     * row changed.
     */
    public void call(rx.Subscriber callback) {
        ContentValues values = new ContentValues();
        values.put("int2", rule.mode);

        callback.onNext(query.context.getContentResolver().update(ConfigsContract.CONTENT_URI, values,
                "_id=?", new String[]{Long.toString(id)}) == 1);
        callback.onCompleted();
    }

    @Override
    public void call(Object o) {
        call((rx.Subscriber) o);
    }
}
