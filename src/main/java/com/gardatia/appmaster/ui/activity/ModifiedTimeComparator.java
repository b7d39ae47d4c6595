/*
 * Orders APK file names by how far each file's last-modified time lies from now, nearest first.
 */
package com.gardatia.appmaster.ui.activity;

import java.io.File;
import java.util.Comparator;

class ModifiedTimeComparator implements Comparator {
    final TaskManagerApkFragment owner;

    ModifiedTimeComparator(TaskManagerApkFragment fragment) {
        this.owner = fragment;
    }

    public int compareByAge(String first, String second) {
        long now = System.currentTimeMillis();
        long firstAge = Math.abs(new File(this.owner.apkDirFile, first).lastModified() - now);
        long secondAge = Math.abs(new File(this.owner.apkDirFile, second).lastModified() - now);
        // Example: ages of 10000 and 60000 ms return -1, which puts the newer file first; a
        // missing file reads lastModified 0 and sorts last.
        return firstAge == secondAge?0:(firstAge > secondAge?1:-1);
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByAge((String)first, (String)second);
    }
}
