package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.core.task.EmptySubscriber;
import com.gardatia.appmaster.data.model.AppRecord;
import com.gardatia.appmaster.data.model.convert.AppRecordConverter;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;
import com.gardatia.appmaster.presentation.mapper.ItemGroupMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the loaded app list into counts and calls access$1600 with the item count and the summed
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
        // A null list and a list with no matching apps both report 0, 0.
        if (list == null) {
            ReadPermissionFragment.access$1600(this.activity, 0, 0);
        } else {
            List<AppRecord> validItems = new ArrayList();
            for (AppRecord r : list) {
                // Counts only apps that hold the fragment's permission and are not hidden.
                if (r.hasPermission(this.activity.permissionType) && !r.isHidden()) {
                    validItems.add(r);
                }
            }
            if (validItems.isEmpty()) {
                ReadPermissionFragment.access$1600(this.activity, 0, 0);
                return;
            }
            int items = validItems.size();
            List appList = new AppRecordConverter().toAppInfoList(validItems);
            List<List<AppPermissionUsage>> permissionUsages = new ItemGroupMapper().groupAll(appList);
            // groupAll must return at least one group, or get(0) throws. Only the first group is
            // summed.
            List<AppPermissionUsage> usages = (List) permissionUsages.get(0);
            int percent = 0;
            if (!(usages == null || usages.isEmpty())) {
                for (AppPermissionUsage usage : usages) {
                    // A plain sum with no cap: usages of 10, 20 and 5 give 35.
                    percent += usage.trafficPercent();
                }
            }
            ReadPermissionFragment.access$1600(this.activity, items, percent);
        }
    }
}
