/*
 * Adapts a caller-owned list and flag set to ManagedItem: getPermissions exposes the list, and
 * isEnabled reports whether setEnabled(true) was ever called, since false never clears the flag.
 */
package com.gardatia.appmaster.appstorebase;

import com.gardatia.appmaster.common.model.ManagedItem;

import java.util.HashSet;
import java.util.List;

final class PermissionCollector implements ManagedItem {
        final List items;
        final HashSet flags;

        PermissionCollector(List items, HashSet flags) {
            this.items = items;
            this.flags = flags;
        }

        @Override
        public List getPermissions() {
            return  items;
        }

        @Override
        public void setEnabled(boolean enable) {
            if (enable) {
                flags.add(1);
            }
        }

        @Override
        public boolean isEnabled() {
            return !flags.isEmpty();
        }
    }
