/*
 * Turns AppInfo records into AppPermissionUsage rows and sorts them into keyed groups. Each group
 * method walks the list, filters the apps, converts each kept app with toModel, then splits it by
 * usage and by the auto-start flag into separate lists. Each blocked list is joined with its
 * allowed counterpart so that blocked apps come first. Only non-empty results are stored in a
 * SparseArray under fixed keys: 0 for apps with usage, 1 for apps without, and 2 and 3 as well in
 * groupAll. Results depend on MemoryMonitor's state at call time, because toModel reads runtime
 * and memory figures from it.
 */
package com.gardatia.appmaster.presentation.mapper;

import android.util.SparseArray;

import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.common.service.PackageUsage;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.model.AppInfo;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ItemGroupMapper {

  /**
   * There is no null check, so a null app throws NullPointerException; uid, app name and package
   * name come from score, description and title.
   */
  private AppPermissionUsage toModel(AppInfo app) {
    AppPermissionUsage usage = new AppPermissionUsage();
    usage.setUid(app.getScore());
    usage.setAppName(app.getDescription());
    usage.setPackageName(app.getTitle());
    // Extras map permission codes to state values; when extras is null, the permission map is left
    // unset rather than set to an empty map.
    Map<Integer, Integer> permissions = app.getExtras();
    if (permissions != null) {
      Map<PermissionType, PermissionInfo2> permissionMap = new HashMap<>();
      Set<Map.Entry<Integer, Integer>> entrySet = permissions.entrySet();
      for (Map.Entry<Integer, Integer> permEntry : entrySet) {
        // If two codes resolve to the same type, the entry met later in the map's iteration
        // replaces the earlier one.
        PermissionType type = PermissionType.fromCode(permEntry.getKey());
        PermissionState state = PermissionState.fromValue(permEntry.getValue());
        permissionMap.put(type, new PermissionInfo2(type, state));
      }
      usage.setPermissionMap(permissionMap);
    }

    // get usage of app
    PackageUsage packageUsage = MemoryMonitor.getPackageUsage(usage.getPackageName());
    // The usage record is looked up by package name. Without a record both are set to 0.
    if (packageUsage != null) {
      // The record was found under the title, which was stored as packageName above.
      usage.setRunningTime(packageUsage.getRunningTime());
      usage.setMemoryBytes(packageUsage.getMemory());
    } else {
      usage.setRunningTime(0L);
      usage.setMemoryBytes(0L);
    }

    // groupAll and the other group methods read these flags, so changing this mapping changes
    // which group an app lands in.
    usage.setAutoStartAllowed(app.isEnabled());
    usage.setBackgroundAllowed(app.isVisible());
    usage.setNotificationAllowed(app.isPinned());

    return usage;
  }

  /**
   * Keeps only non-null visible apps. The apps list must not be null, and any element that is not
   * an AppInfo throws ClassCastException. Example: a visible app with usage and auto-start blocked
   * is placed in group 0 ahead of every auto-start-allowed app with usage.
   */
  public SparseArray<List<AppPermissionUsage>> groupActive(List apps) {
    SparseArray<List<AppPermissionUsage>> groups = new SparseArray<>();

    // four lists in and-condition
    List<AppPermissionUsage> autoStartTrafficBlocked = new ArrayList<>();
    List<AppPermissionUsage> autoStartTrafficAllowed = new ArrayList<>();
    List<AppPermissionUsage> autoStartQuietBlocked = new ArrayList<>();
    List<AppPermissionUsage> autoStartQuietAllowed = new ArrayList<>();

    for (Object originNext : apps) {
      AppInfo app = (AppInfo) originNext;
      if ((app != null) && app.isVisible()) {
        AppPermissionUsage next = toModel(app);
        if (next.hasUsage()) {
          if (next.isAutoStartAllowed()) {
            autoStartTrafficAllowed.add(next);
          } else {
            autoStartTrafficBlocked.add(next);
          }
        } else {
          if (next.isAutoStartAllowed()) {
            autoStartQuietAllowed.add(next);
          } else {
            autoStartQuietBlocked.add(next);
          }
        }
      }
    }
    // Appending the allowed list to the blocked one puts blocked apps first in each group, and
    // each part keeps its input order.
    autoStartTrafficBlocked.addAll(autoStartTrafficAllowed);
    autoStartQuietBlocked.addAll(autoStartQuietAllowed);

    // only non-empty groups are added
    if (!autoStartQuietBlocked.isEmpty()) {
      // SparseArray keeps its keys sorted, so putting key 1 before key 0 does not change iteration
      // order. An input with no qualifying apps returns an empty SparseArray.
      groups.put(1, autoStartQuietBlocked);
    }
    if (!autoStartTrafficBlocked.isEmpty()) {
      groups.put(0, autoStartTrafficBlocked);
    }
    return groups;
  }

  /**
   * Uses the same split as groupActive but keeps only apps that are not visible and are pinned,
   * that is, apps whose background flag is off and whose notification flag is on.
   */
  public SparseArray<List<AppPermissionUsage>> groupInactive(List apps) {
    SparseArray<List<AppPermissionUsage>> groups = new SparseArray<>();

    // four lists in and-condition
    List<AppPermissionUsage> autoStartTrafficAllowed = new ArrayList<>();
    List<AppPermissionUsage> autoStartTrafficBlocked = new ArrayList<>();
    List<AppPermissionUsage> autoStartQuietAllowed = new ArrayList<>();
    List<AppPermissionUsage> autoStartQuietBlocked = new ArrayList<>();

    for (Object originNext : apps) {
      AppInfo app = (AppInfo) originNext;
      if ((app != null) && (!app.isVisible()) && app.isPinned()) {
        AppPermissionUsage next = toModel(app);
        if (next.hasUsage()) {
          if (next.isAutoStartAllowed()) {
            autoStartTrafficAllowed.add(next);
          } else {
            autoStartTrafficBlocked.add(next);
          }
        } else {
          if (next.isAutoStartAllowed()) {
            autoStartQuietAllowed.add(next);
          } else {
            autoStartQuietBlocked.add(next);
          }
        }
      }
    }
    autoStartTrafficBlocked.addAll(autoStartTrafficAllowed);
    autoStartQuietBlocked.addAll(autoStartQuietAllowed);

    // only non-empty groups are added
    if (!autoStartQuietBlocked.isEmpty()) {
      groups.put(1, autoStartQuietBlocked);
    }
    if (!autoStartTrafficBlocked.isEmpty()) {
      groups.put(0, autoStartTrafficBlocked);
    }
    return groups;
  }

  /**
   * Classifies every non-null app, visible or not, by checking the background flag first, then the
   * notification flag, then usage.
   */
  public SparseArray<List<AppPermissionUsage>> groupAll(List apps) {
    SparseArray<List<AppPermissionUsage>> groups = new SparseArray<>();

    // eight lists in and-condition
    List<AppPermissionUsage> autoStartTrafficAllowed = new ArrayList<>();
    List<AppPermissionUsage> autoStartTrafficBlocked = new ArrayList<>();
    List<AppPermissionUsage> autoStartQuietAllowed = new ArrayList<>();
    List<AppPermissionUsage> autoStartQuietBlocked = new ArrayList<>();

    List<AppPermissionUsage> autoStartNotificationAllowed = new ArrayList<>();
    List<AppPermissionUsage> autoStartNotificationBlocked = new ArrayList<>();
    List<AppPermissionUsage> autoStartBackgroundAllowed = new ArrayList<>();
    List<AppPermissionUsage> autoStartBackgroundBlocked = new ArrayList<>();

    for (Object originNext : apps) {
      AppInfo app = (AppInfo) originNext;
      if (app != null) {
        AppPermissionUsage next = toModel(app);
        // Background-allowed apps go only to group 2 and skip the usage split entirely.
        if (next.isBackgroundAllowed()) {
          if (next.isAutoStartAllowed()) {
            autoStartBackgroundAllowed.add(next);
          } else {
            autoStartBackgroundBlocked.add(next);
          }
        } else {
          if (next.isNotificationAllowed()) {
            if (next.isAutoStartAllowed()) {
              autoStartNotificationAllowed.add(next);
            } else {
              autoStartNotificationBlocked.add(next);
            }
            // A notification-allowed app with usage is added to both the notification list and the
            // traffic list, so it appears under keys 3 and 0. Without usage it appears only under
            // key 3, never under key 1.
            if (next.hasUsage()) {
              if (next.isAutoStartAllowed()) {
                autoStartTrafficAllowed.add(next);
              } else {
                autoStartTrafficBlocked.add(next);
              }
            }
          } else {
            // Apps with neither the background nor the notification flag get the same usage split
            // as in the other two methods.
            if (next.hasUsage()) {
              if (next.isAutoStartAllowed()) {
                autoStartTrafficAllowed.add(next);
              } else {
                autoStartTrafficBlocked.add(next);
              }
            } else {
              if (next.isAutoStartAllowed()) {
                autoStartQuietAllowed.add(next);
              } else {
                autoStartQuietBlocked.add(next);
              }
            }
          }
        }
      }
    }
    autoStartBackgroundBlocked.addAll(autoStartBackgroundAllowed);
    autoStartNotificationBlocked.addAll(autoStartNotificationAllowed);
    autoStartTrafficBlocked.addAll(autoStartTrafficAllowed);
    autoStartQuietBlocked.addAll(autoStartQuietAllowed);

    // only non-empty groups are added
    if (!autoStartBackgroundBlocked.isEmpty()) {
      groups.put(2, autoStartBackgroundBlocked);
    }
    if (!autoStartNotificationBlocked.isEmpty()) {
      groups.put(3, autoStartNotificationBlocked);
    }
    if (!autoStartQuietBlocked.isEmpty()) {
      groups.put(1, autoStartQuietBlocked);
    }
    if (!autoStartTrafficBlocked.isEmpty()) {
      groups.put(0, autoStartTrafficBlocked);
    }
    return groups;
  }
}
