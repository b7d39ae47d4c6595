/*
 * Runnable that bindItem posts to clear a row's select box on a later UI-thread pass, used when
 * the row's package is not selected.
 */
package com.gardatia.appmaster.presentation.view.fragment;


final class CheckBoxUncheckRunnable implements Runnable {
    private final OtherAppsFragment$ViewHolder holder;

    private CheckBoxUncheckRunnable(OtherAppsFragment$ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    public static Runnable create(OtherAppsFragment$ViewHolder viewHolder) {
        return new CheckBoxUncheckRunnable(viewHolder);
    }

    @Override
    public void run() {
        OtherAppsAdapter.uncheckBox(this.holder);
    }
}
