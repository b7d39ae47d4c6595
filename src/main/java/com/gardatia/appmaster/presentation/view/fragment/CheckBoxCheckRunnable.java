package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.view.fragment.OtherAppsFragment.ViewHolder;

/**
 * Posted from bindItem, so the box is checked on a later pass of the UI message loop, not during
 * binding.
 */
final class CheckBoxCheckRunnable implements Runnable {
    private final ViewHolder holder;

    private CheckBoxCheckRunnable(ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    public static Runnable create(ViewHolder viewHolder) {
        return new CheckBoxCheckRunnable(viewHolder);
    }

    @Override
    public void run() {
        OtherAppsAdapter.checkBox(this.holder);
    }
}
