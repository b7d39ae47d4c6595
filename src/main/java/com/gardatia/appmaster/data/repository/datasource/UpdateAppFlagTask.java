package com.gardatia.appmaster.data.repository.datasource;

import android.content.ContentValues;

import com.gardatia.appmaster.data.model.PermissionRuleRecord;
import com.gardatia.appmaster.provider.ConfigsContract;

class UpdateAppFlagTask implements reactive.Observer2{
    final AppQueryImpl query;
    final PermissionRuleRecord rule;
    final long id;

    UpdateAppFlagTask(AppQueryImpl query, PermissionRuleRecord rule, long id) {
        this.query = query;
        this.rule = rule;
        this.id = id;
    }

    /**
     * Writes only column int2 of the config row with this _id. Emits true only when exactly one
     * row changed.
     */
    public void call(reactive.Callback callback) {
        ContentValues values = new ContentValues();
        values.put("int2", rule.int2);

        callback.onNext(query.context.getContentResolver().update(ConfigsContract.CONTENT_URI, values,
                "_id=?", new String[]{Long.toString(id)}) == 1);
        callback.onComplete();
    }

    @Override
    public void call(Object o) {
        call((reactive.Callback) o);
    }
}
