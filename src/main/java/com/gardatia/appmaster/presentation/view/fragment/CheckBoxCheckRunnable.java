/*
 * Runnable that bindItem posts to tick a row's select box on a later UI-thread pass, after
 * bindItem has reset the box to unchecked.
 */
package com.gardatia.appmaster.presentation.view.fragment;


final class CheckBoxCheckRunnable implements Runnable {
    private final OtherAppsFragment$ViewHolder holder;

    private CheckBoxCheckRunnable(OtherAppsFragment$ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    public static Runnable create(OtherAppsFragment$ViewHolder viewHolder) {
        return new CheckBoxCheckRunnable(viewHolder);
    }

    @Override
    public void run() {
        OtherAppsAdapter.checkBox(this.holder);
    }
}
