/*
 * Holds one process's pid, uid and package names. The set is stored as passed in, so callers can
 * still add to it.
 */
package com.gardatia.appmaster.util;

import java.util.Set;

public class ProcessInfo {
    public final Set<String> packageNames;
    public final int uid;
    public final int pid;

    ProcessInfo(int pid, int uid, Set<String> packageNames) {
        this.uid = uid;
        this.packageNames = packageNames;
        this.pid = pid;
    }
}
