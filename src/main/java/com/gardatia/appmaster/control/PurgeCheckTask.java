/*
 * Runs on TaskExecutor and screens one newly installed package before running its callback. Any of
 * these stops it: the same package as the last recorded installer within one minute, rejection by
 * PurgeEligibility, a sensitive entry in BlackListDb, or a provider row marked ignored or already
 * purged. The last-installer prefs are only read here, not updated.
 */
package com.gardatia.appmaster.control;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.control.permission.purge.PurgeEligibility;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.provider.AppsContract;

/**
 * 检查安装完成的应用是否需要清理，需要则执行回调
 */
class PurgeCheckTask implements Runnable {
    final AppStateManager manager;
    final String pkgName;
    final Runnable callback;

    PurgeCheckTask(AppStateManager manager, String pkgName, Runnable r) {
        this.manager = manager;
        this.pkgName = pkgName;
        this.callback = r;
    }

    public void run() {
        // skip if the same package was handled within the last minute
        String lastInstaller = AppPrefs.getLastInstallerPkgName();
        long lastInstallerTime = AppPrefs.getLastInstallerPkgTime();
        boolean isNewDetect = true;
        if (TextUtils.equals(pkgName, lastInstaller)) {
            // For example, the same package seen 30000 ms ago gives an interval under 60000, so it
            // is not new and nothing runs.
            long interval = System.currentTimeMillis() - lastInstallerTime;
            isNewDetect = !(interval < 60 * 1000);
        }
        if (isNewDetect && PurgeEligibility.canPurgePackage(pkgName)) {
            if (BlackListDb.getInstance().isSensitive(pkgName))
                return;

            // 已忽略或已清理过的应用不再处理
            ContentResolver cr = AppState.getAppContext().getContentResolver();
            Cursor cur = cr.query(AppsContract.APPS_URI,
                    new String[]{
                            "ignored",
                            "purgeTime"
                    },
                    "pkgName=?",
                    new String[]{
                            pkgName
                    },
                    null
            );
            if (cur != null) {
                try {
                    // A package with no provider row, or a null cursor, still goes on to the
                    // callback.
                    if (cur.moveToFirst()) {
                        boolean ignored = cur.getInt(0) != 0;
                        long purgeTime = cur.getLong(1);
                        // Any purgeTime above zero counts as already purged.
                        if (ignored || purgeTime > 0)
                            return;
                    }
                } finally {
                    cur.close();
                }
            }
            // The callback runs on the same executor thread as this check.
            this.callback.run();
        }
    }
}
