package com.gardatia.appmaster.ui.activity;

/**
 * Outcome of one uninstall or install step of PurgeInstallActivity2; resultToCode and
 * uninstallResultCode turn it into the code sent with PurgeService.notifyInstallEnd.
 */
enum PurgeResult {
    SUCCESS,
    FAILED,
    CANCEL
}
