package com.gardatia.appmaster.control.permission.purge;

/**
 * The progress values (percent) that BasePurgeService reports with each stage code through
 * PurgeCallback2.onProgress: they grow with the stage, from start (10001) to the install check
 * (10010).
 */
public class PurgeLimits {

    public static int getStartDelay() {
        return 10;
    }

    public static int getMaxAttempts() {
        return 20;
    }

    public static int getBatchSize() {
        return 30;
    }

    public static int getQueueLimit() {
        return 80;
    }

    public static int getUninstallProgress() {
        return 90;
    }

    public static int getCheckInterval() {
        return 100;
    }
}
