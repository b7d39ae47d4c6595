/*
 * Click listener that passes the clicked view to InstallSysDialog.close on the dialog given to
 * create.
 */
package com.gardatia.appmaster.common.download;

import android.view.View;

final class InstallDialogOkListener implements View.OnClickListener {

    private final InstallSysDialog dialog;
    
    private InstallDialogOkListener(InstallSysDialog dialog) {
        this.dialog = dialog;
    }
    
    public static View.OnClickListener create(InstallSysDialog dialog) {
        return new InstallDialogOkListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.close(v);
    }

}
