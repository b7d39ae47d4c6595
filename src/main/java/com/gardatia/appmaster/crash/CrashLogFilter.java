/*
 * Accepts only names beginning with "crash_", the same prefix CrashLogManager uses when writing
 * crash logs.
 */
package com.gardatia.appmaster.crash;

import java.io.File;
import java.io.FilenameFilter;

class CrashLogFilter implements FilenameFilter {
    final CrashLogManager owner;

    CrashLogFilter(CrashLogManager manager) {
        this.owner = manager;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith("crash_");
    }
}
