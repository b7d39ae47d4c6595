package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.view.fragment.OtherAppsFragment.ViewHolder;

/**
 * Posted from bindItem, so the box is unchecked on a later pass of the UI message loop, not during
 * binding.
 */
final class CheckBoxUncheckRunnable implements Runnable {
    private final ViewHolder holder;

    private CheckBoxUncheckRunnable(ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    public static Runnable create(ViewHolder viewHolder) {
        return new CheckBoxUncheckRunnable(viewHolder);
    }

    @Override
    public void run() {
        OtherAppsAdapter.uncheckBox(this.holder);
    }
}
