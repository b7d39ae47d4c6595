/*
 * Forwards a click on the progress layout to DownloadProgressPresenter.performAction, passing the
 * item and the immediate flag fixed at construction; bindDownload creates it with its own clicked
 * flag.
 */
package com.gardatia.appmaster.common.download;

import android.view.View;

import com.gardatia.appmaster.common.model.AppSettings;

class ActionClickListener implements View.OnClickListener {
    final DownloadProgressPresenter presenter;
    final AppSettings item;
    final boolean immediate;

    ActionClickListener(DownloadProgressPresenter presenter, AppSettings item, boolean immediate) {
        this.presenter = presenter;
        this.item = item;
        this.immediate = immediate;
    }

    @Override
    public void onClick(View v) {
        this.presenter.performAction(this.item, this.immediate);
    }
}
