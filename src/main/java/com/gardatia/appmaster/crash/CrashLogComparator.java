/*
 * Orders crash log file names in reverse string order. Their timestamp format sorts lexically by
 * time, so the newest comes first.
 */
package com.gardatia.appmaster.crash;

import java.util.Comparator;

class CrashLogComparator implements Comparator {
    final CrashLogManager owner;

    CrashLogComparator(CrashLogManager manager) {
        this.owner = manager;
    }

    @Override
    public int compare(Object s1, Object s2) {
        String str1 = (String) s1;
        String str2 = (String) s2;
        return str2.compareTo(str1);
    }
}
