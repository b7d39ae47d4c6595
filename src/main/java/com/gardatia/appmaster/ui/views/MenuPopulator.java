package com.gardatia.appmaster.ui.views;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

/**
 * Fills the "apply to all" menus: one state for every app of a permission, or the network
 * flags for every app (action codes 17/1 = first flag on/off, 18/2 = second flag on/off).
 */
public class MenuPopulator {

    public static void populate(Menu menu, PermissionType type, PermissionCallback callback) {
        addState(menu, R.string.util_menu_allow_all, PermissionState.Allow, callback);
        addState(menu, R.string.util_menu_prompt_all, PermissionState.Prompt, callback);
        addState(menu, R.string.util_menu_forbid_all, PermissionState.Forbidden, callback);
        if (type == PermissionType.ACCESS_FINE_LOCATION) {
            addState(menu, R.string.util_menu_fake_all, PermissionState.Fake, callback);
        }
    }

    public static void populate(SubMenu menu, ActionCallback callback) {
        addAction(menu, R.string.util_menu_net_first_on, 17, callback);
        addAction(menu, R.string.util_menu_net_first_off, 1, callback);
        menu.add(R.string.util_menu_net_second_on).setOnMenuItemClickListener(new MenuItemClickListener(callback));
        addAction(menu, R.string.util_menu_net_second_off, 2, callback);
    }

    private static void addState(Menu menu, int title, final PermissionState state, final PermissionCallback callback) {
        menu.add(title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (callback != null) {
                    callback.onPermissionSelected(state);
                }
                return true;
            }
        });
    }

    private static void addAction(SubMenu menu, int title, final int action, final ActionCallback callback) {
        menu.add(title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (callback != null) {
                    callback.onAction(action);
                }
                return true;
            }
        });
    }
}
