package com.gardatia.appmaster.ui.activity;

import android.widget.PopupMenu;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.views.MenuPopulator;

/**
 * Runs on the UI thread, posted by ReadPermissionCallback for each event: drops the states that
 * the list's permission can take from the title bar, and the one picked is set for all its apps.
 */
class ReadPermissionUpdateTask implements Runnable {

    final ReadPermissionCallback callback;

    ReadPermissionUpdateTask(ReadPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.permissionFragment != null && callback.activity.permissionFragment.isAdded()) {
            ReadPermissionFragment fragment = callback.activity.permissionFragment;
            PopupMenu states = new PopupMenu(callback.activity, callback.activity.findViewById(R.id.main_title_bar_menu));
            MenuPopulator.populate(states.getMenu(), fragment.getPermissionType(), fragment::applyStateToAll);
            states.show();
        }
    }
}
