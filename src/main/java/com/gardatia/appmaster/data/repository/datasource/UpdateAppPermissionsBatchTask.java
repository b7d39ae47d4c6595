/*
 * Writes a list of permission rules back to the bulk config table in one ContentResolver batch and
 * reports success as a single true. One update operation is built per rule, in list order, and all
 * are sent in one applyBatch call.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.gardatia.appmaster.data.model.PermissionRuleRecord;
import com.gardatia.appmaster.provider.ConfigBulkContract;

import java.util.ArrayList;
import java.util.List;

class UpdateAppPermissionsBatchTask implements rx.Observable.OnSubscribe{
    final AppQueryImpl query;
    final List rules;

    UpdateAppPermissionsBatchTask(AppQueryImpl query, List rules) {
        this.query = query;
        this.rules = rules;
    }

    public void call(rx.Subscriber callback) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Every element must be a PermissionRuleRecord, or the cast throws ClassCastException
        // here, before any operation is sent.
        for (PermissionRuleRecord rule : (List<PermissionRuleRecord>) rules) {
            ContentValues values = new ContentValues();
            // Each operation updates only the policy (int2), in the row whose _id equals the rule id.
            values.put("int2", rule.mode);
            operations.add(ContentProviderOperation.newUpdate(ConfigBulkContract.CONTENT_URI)
                    .withValues(values)
                    .withSelection("_id=?", new String[]{Long.toString(rule.id)})
                    .build());
        }

        try {
            query.context.getContentResolver().applyBatch("com.gardatia.appmaster.uuprovider", operations);
            // Per-operation results are not read, so true is emitted even when a rule's id matches
            // no row, and also for an empty list.
            callback.onNext(true);
            callback.onCompleted();
        } catch (RemoteException e) {
            e.printStackTrace();
            // Both failure types are printed and passed to the subscriber, and nothing is emitted
            // before the error.
            callback.onError(e);
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void call(Object o) {
        call((rx.Subscriber) o);
    }
}
