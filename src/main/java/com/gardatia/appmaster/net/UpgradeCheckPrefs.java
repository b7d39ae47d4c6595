package com.gardatia.appmaster.net;

import com.gardatia.appmaster.prefs.DefaultPrefs;

/**
 * When the update checks last ran: the version check with its dialog (every 3 days) and the
 * daily version-info, installed-apps and blacklist-db requests ("udv").
 */
public class UpgradeCheckPrefs {

    /** Whether the leak watcher is handed out (AppMasterApplication.getImageManager); off. */
    public static boolean upgradeCheckEnabled = false;

    private static final String KEY_NEXT_CHECK_UPGRADE = "next_check_upgrade";
    private static final String KEY_NEXT_CHECK_UPGRADE_UDV = "next_check_upgrade_udv";

    public static long getNextCheckUpgrade() {
        return DefaultPrefs.getLong(KEY_NEXT_CHECK_UPGRADE, 0);
    }

    public static void setNextCheckUpgrade(long time) {
        DefaultPrefs.setLong(KEY_NEXT_CHECK_UPGRADE, time);
    }

    public static long getNextCheckUpgradeUdv() {
        return DefaultPrefs.getLong(KEY_NEXT_CHECK_UPGRADE_UDV, 0);
    }

    public static void setNextCheckUpgradeUdv(long time) {
        DefaultPrefs.setLong(KEY_NEXT_CHECK_UPGRADE_UDV, time);
    }
}
