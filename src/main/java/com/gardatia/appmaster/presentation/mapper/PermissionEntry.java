/*
 * Package-private holder that pairs a policy type with an icon resource id, used as values in
 * PermissionMapper's lookup table.
 */
package com.gardatia.appmaster.presentation.mapper;

import com.gardatia.appmaster.presentation.model.PolicyType;

class PermissionEntry {
  final PermissionMapper owner;
  PolicyType category;
  int iconResId;

  PermissionEntry(PermissionMapper owner, PolicyType category, int iconResId) {
    this.owner = owner;
    this.category = category;
    this.iconResId = iconResId;
  }
}
