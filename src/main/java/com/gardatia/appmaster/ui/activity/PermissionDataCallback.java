/*
 * Subscriber that receives the loaded app list and turns it into two figures for the fragment's
 * status: how many apps qualify, and the summed memory percent of group 0 after grouping. onNext
 * casts its payload to a list and hands it to updateCounts, which always ends in exactly one
 * updateStatus call.
 */
package com.gardatia.appmaster.ui.activity;

import android.util.SparseArray;

import com.gardatia.appmaster.core.task.EmptySubscriber;
import com.gardatia.appmaster.data.model.AppRecord;
import com.gardatia.appmaster.data.model.convert.AppRecordConverter;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;
import com.gardatia.appmaster.presentation.mapper.ItemGroupMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the loaded app list into counts and calls updateStatus with the item count and the summed
 * percent.
 */
final class PermissionDataCallback extends EmptySubscriber {
    final ReadPermissionFragment activity;

    PermissionDataCallback(ReadPermissionFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void onNext(Object object) {
        updateCounts((List) object);
    }

    public void updateCounts(List<AppRecord> list) {
        // A null list reports zero apps and zero percent.
        if (list == null) {
            this.activity.updateStatus(0, 0);
        } else {
            List<AppRecord> validItems = new ArrayList();
            for (AppRecord r : list) {
                // Only records that hold the fragment's permission type and are not hidden count.
                // For example, five records with three qualifying give items = 3.
                if (r.hasPermission(this.activity.permissionType) && !r.isHidden()) {
                    validItems.add(r);
                }
            }
            if (validItems.isEmpty()) {
                this.activity.updateStatus(0, 0);
                return;
            }
            int items = validItems.size();
            List appList = new AppRecordConverter().toAppInfoList(validItems);
            SparseArray<List<AppPermissionUsage>> permissionUsages = new ItemGroupMapper().groupAll(appList);
            // Only group 0 (the apps with traffic) is summed; get(0) is null when that group is
            // empty.
            List<AppPermissionUsage> usages = (List) permissionUsages.get(0);
            int percent = 0;
            if (!(usages == null || usages.isEmpty())) {
                // Percents add as ints, so usages of 10 and 25 give 35.
                for (AppPermissionUsage usage : usages) {
                    percent += usage.memoryPercent();
                }
            }
            this.activity.updateStatus(items, percent);
        }
    }
}
