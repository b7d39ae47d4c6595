/*
 * Orders files by ascending lastModified, so a sort puts the oldest first; ApkCache uses this
 * order to choose which files to delete.
 */
package com.gardatia.appmaster.common.download;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {

    final ApkCache owner;

    FileModifiedComparator(ApkCache owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByModified((File)lhs, (File)rhs);
    }

    public int compareByModified(File lhs, File rhs) {
        long fileModified1 = lhs.lastModified();
        long fileModified2 = rhs.lastModified();
        // Plain comparisons avoid the overflow that subtracting two longs and casting to int could
        // cause.
        return fileModified1 == fileModified2 ? 0 : (fileModified1 > fileModified2 ? 1 : -1);
    }

}
