/*
 * Adapts a list and a set to ManagedItem. getPermissions returns the stored list itself, and
 * isEnabled is true once the set is non-empty. setEnabled(true) adds the Integer 1, while
 * setEnabled(false) leaves the set as it is.
 */
package com.gardatia.appmaster.control;

import com.gardatia.appmaster.common.model.ManagedItem;

import java.util.HashSet;
import java.util.List;

final class ScanResult implements ManagedItem {

    final List items;
    final HashSet selectedIds;

    ScanResult(final List items, final HashSet selectedIds) {
        this.items = items;
        this.selectedIds = selectedIds;
    }

    @Override
    public List getPermissions() {
        return items;
    }

    @Override
    public void setEnabled(final boolean enable) {
        if (enable) {
            selectedIds.add(1);
        }
    }

    @Override
    public boolean isEnabled() {
        return !selectedIds.isEmpty();
    }

}
