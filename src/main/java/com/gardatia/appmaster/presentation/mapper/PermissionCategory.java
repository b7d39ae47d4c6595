/*
 * Groups PermissionType values into four display categories plus NONE, and each constant carries
 * an integer value and a permission array. fromValue maps 0 to 3 back to a category.
 * fromPermission looks a permission up in static sets that are filled in a static block. The sets
 * repeat the constants' arrays, so a permission added to one must also be added to the other for
 * both lookups to agree.
 */
package com.gardatia.appmaster.presentation.mapper;

import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.HashSet;
import java.util.Set;

public enum PermissionCategory {
  /**
   * NONE passes no permissions, so its array is empty; its value -1 matches no case in fromValue
   * but still reaches NONE through the default branch.
   */
  NONE(-1),

  BOOST(0, PermissionType.RECEIVE_BOOT_COMPLETED, PermissionType.BACKGROUND_SERVICE),
  PRIVACY(1, PermissionType.SEND_SMS, PermissionType.CALL_PHONE, PermissionType.READ_CALLLOG,
          PermissionType.READ_SMS, PermissionType.READ_CONTACTS, PermissionType.READ_PHONE_STATE,
          PermissionType.ACCESS_FINE_LOCATION),
  NOTIFICATION(2, PermissionType.SHOW_NOTIFICATION),
  NETWORK(3, PermissionType.INTERNET_WIFI, PermissionType.INTERNET_MOBILE);

  private int value;
  /**
   * The constructor always overwrites this empty initializer with the varargs array.
   */
  private PermissionType[] permissions = new PermissionType[0];

  private static final Set<PermissionType> boostPermissions = new HashSet<>();
  private static final Set<PermissionType> privacyPermissions = new HashSet<>();
  private static final Set<PermissionType> notificationPermissions = new HashSet<>();
  private static final Set<PermissionType> networkPermissions = new HashSet<>();

  static {
    boostPermissions.add(PermissionType.RECEIVE_BOOT_COMPLETED);
    boostPermissions.add(PermissionType.BACKGROUND_SERVICE);

    privacyPermissions.add(PermissionType.SEND_SMS);
    privacyPermissions.add(PermissionType.CALL_PHONE);
    privacyPermissions.add(PermissionType.READ_CALLLOG);
    privacyPermissions.add(PermissionType.READ_SMS);
    privacyPermissions.add(PermissionType.READ_CONTACTS);
    privacyPermissions.add(PermissionType.READ_PHONE_STATE);
    privacyPermissions.add(PermissionType.ACCESS_FINE_LOCATION);

    notificationPermissions.add(PermissionType.SHOW_NOTIFICATION);

    networkPermissions.add(PermissionType.INTERNET_WIFI);
    networkPermissions.add(PermissionType.INTERNET_MOBILE);
  }

  PermissionCategory(int value, PermissionType... permissions) {
    this.value = value;
    this.permissions = permissions;
  }

  /**
   * Any value outside 0 to 3 maps to NONE, so negative or unknown values never throw.
   */
  public static PermissionCategory fromValue(int value) {
    PermissionCategory category;
    switch (value) {
      case 0:
        category = BOOST;
        break;
      case 1:
        category = PRIVACY;
        break;
      case 2:
        category = NOTIFICATION;
        break;
      case 3:
        category = NETWORK;
        break;

      default:
        category = NONE;
        break;
    }
    return category;
  }

  /**
   * Checks the sets in a fixed order and returns the first match, and no permission appears in two
   * sets. A null or unlisted permission falls through to NONE.
   */
  public static PermissionCategory fromPermission(PermissionType permission) {
    PermissionCategory category;
    if (boostPermissions.contains(permission)) {
      category = BOOST;
    } else if (privacyPermissions.contains(permission)) {
      category = PRIVACY;
    } else if (notificationPermissions.contains(permission)) {
      category = NOTIFICATION;
    } else if (networkPermissions.contains(permission)) {
      category = NETWORK;
    } else {
      category = NONE;
    }
    return category;
  }

  public int getValue() {
    return value;
  }

  /**
   * Returns the constant's own array rather than a copy, so a caller's writes are seen by every
   * user of that constant.
   */
  public PermissionType[] getPermissions() {
    return permissions;
  }
}
