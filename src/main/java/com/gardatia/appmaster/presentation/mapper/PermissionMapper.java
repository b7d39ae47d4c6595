package com.gardatia.appmaster.presentation.mapper;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.core.model.permission.Permission;
import com.gardatia.appmaster.core.model.permission.PermissionBase;
import com.gardatia.appmaster.presentation.model.AppPolicyEntry;
import com.gardatia.appmaster.presentation.model.PolicyType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PermissionMapper {

  /**
   * Raw map from Permission keys to this package's PermissionEntry values, which are cast back on
   * lookup.
   */
  private final HashMap entries = new HashMap();

  /**
   * Boot, background-service and notification permissions get ALLOW_FORBID, and the other seven
   * get ALLOW_PROMPT_FORBID. Only permissions listed here can appear in presentation lists.
   */
  public PermissionMapper() {
    entries.put(Permission.RECEIVE_BOOT_COMPLETED, new PermissionEntry(this, PolicyType.ALLOW_FORBID, R.mipmap.allow_start));
    entries.put(Permission.BACKGROUND_SERVICE, new PermissionEntry(this, PolicyType.ALLOW_FORBID, R.mipmap.background));
    entries.put(Permission.SHOW_NOTIFICATION, new PermissionEntry(this, PolicyType.ALLOW_FORBID, R.mipmap.notify));

    entries.put(Permission.SEND_SMS, new PermissionEntry(this, PolicyType.ALLOW_PROMPT_FORBID, R.mipmap.send_sms));
    entries.put(Permission.CALL_PHONE, new PermissionEntry(this, PolicyType.ALLOW_PROMPT_FORBID, R.mipmap.telephone));
    entries.put(Permission.READ_SMS, new PermissionEntry(this, PolicyType.ALLOW_PROMPT_FORBID, R.mipmap.read_sms));
    entries.put(Permission.READ_CALL_LOG, new PermissionEntry(this, PolicyType.ALLOW_PROMPT_FORBID, R.mipmap.read_call));
    entries.put(Permission.READ_CONTACTS, new PermissionEntry(this, PolicyType.ALLOW_PROMPT_FORBID, R.mipmap.read_contact));
    entries.put(Permission.READ_PHONE_STATE, new PermissionEntry(this, PolicyType.ALLOW_PROMPT_FORBID, R.mipmap.phone_state));
    entries.put(Permission.ACCESS_FINE_LOCATION, new PermissionEntry(this, PolicyType.ALLOW_PROMPT_FORBID, R.mipmap.geography));
  }

  /**
   * Builds a permission entry from appId and settings and copies rule into state. A null input
   * throws IllegalArgumentException.
   */
  public PermissionBase toDomain(AppPolicyEntry entry) {
    if (entry == null) {
      throw new IllegalArgumentException("Cannot transform a null value");
    }
    // The core class is written with its full name because this package has its own
    // PermissionEntry with the same simple name.
    com.gardatia.appmaster.core.model.permission.PermissionEntry permission = new com.gardatia.appmaster.core.model.permission.PermissionEntry(entry.appId, entry.settings);
    permission.state = entry.rule;
    return permission;
  }

  /**
   * Returns null for any PermissionBase that is not a permission entry or whose permission has no
   * entry. A null input throws.
   */
  public AppPolicyEntry toPresentation(PermissionBase permission) {
    if (permission == null) {
      throw new IllegalArgumentException("Cannot transform a null value");
    }

    // Other PermissionBase subtypes go straight to the null return, even when their permission has
    // a row in the table.
    if (permission instanceof com.gardatia.appmaster.core.model.permission.PermissionEntry) {
      PermissionEntry entry = (PermissionEntry) entries.get(permission.permission);
      if (entry != null) {
        com.gardatia.appmaster.core.model.permission.PermissionEntry perm2 = (com.gardatia.appmaster.core.model.permission.PermissionEntry) permission;
        // The timestamp goes into the constructor; flags receives the icon resource id and policy
        // receives the table's policy type.
        AppPolicyEntry appPolicyEntry = new AppPolicyEntry(perm2.timestamp);
        appPolicyEntry.settings = perm2.permission;
        appPolicyEntry.rule = perm2.state;
        appPolicyEntry.flags = entry.iconResId;
        appPolicyEntry.policy = entry.category;
        return appPolicyEntry;
      }
    }

    return null;
  }

  /**
   * A null or empty input gives an immutable empty list. Otherwise the result is a new list of
   * only the converted entries, which may be shorter than the input or empty, and a null element
   * throws IllegalArgumentException.
   */
  public List<AppPolicyEntry> toPresentationList(Collection<PermissionBase> nodes) {
    List<AppPolicyEntry> entryList;
    if ((nodes != null) && (!nodes.isEmpty())) {
      entryList = new ArrayList();
      for (PermissionBase permissionBase : nodes) {
        AppPolicyEntry appPolicyEntry = toPresentation(permissionBase);
        if (appPolicyEntry != null) {
          entryList.add(appPolicyEntry);
        }
      }
    } else {
      entryList = Collections.emptyList();
    }
    return entryList;
  }
}
