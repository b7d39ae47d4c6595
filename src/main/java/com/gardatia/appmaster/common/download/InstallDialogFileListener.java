/*
 * Click listener that passes a fixed file and package name, together with the clicked view, to
 * InstallSysDialog.installApk. create builds it and returns it as a plain View.OnClickListener,
 * and the file and name are set at construction.
 */
package com.gardatia.appmaster.common.download;

import android.view.View;

import java.io.File;

final class InstallDialogFileListener implements View.OnClickListener {

    private final InstallSysDialog dialog;
    private final File file;
    private final String packageName;
    
    private InstallDialogFileListener(InstallSysDialog dialog, File file, String packageName) {
        this.dialog = dialog;
        this.file = file;
        this.packageName = packageName;
    }
    
    public static View.OnClickListener create(InstallSysDialog dialog, File file, String packageName) {
        return new InstallDialogFileListener(dialog, file, packageName);
    }

    @Override
    public void onClick(View v) {
        dialog.installApk(file, packageName, v);
    }

}
