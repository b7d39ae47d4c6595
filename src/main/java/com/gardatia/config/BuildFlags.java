package com.gardatia.config;

/**
 * Switches fixed when the app is built. Both are off in this build: the purge-done screen shows,
 * and AppDetailActivity stays open in batch mode unless a purge is running.
 */
public final class BuildFlags {

    /** Closes AppDetailActivity at once when it is opened in batch mode (openType 1). */
    public static final boolean enabled = false;

    /** Finishes the purge from PermissionPurgeDoneActivity without showing it. */
    public static final boolean skipDoneScreen = false;

    private BuildFlags() {
    }
}
