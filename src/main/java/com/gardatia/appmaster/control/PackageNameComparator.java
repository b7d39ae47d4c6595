/*
 * Orders PackageInfo objects by String.compareTo on packageName, so "a.b" sorts before "a.c".
 * Arguments that are not PackageInfo cause a ClassCastException, and a null packageName causes a
 * NullPointerException.
 */
package com.gardatia.appmaster.control;

import android.content.pm.PackageInfo;

import java.util.Comparator;

class PackageNameComparator implements Comparator {

    final AppScanResultState state;

    PackageNameComparator(final AppScanResultState state) {
        this.state = state;
    }

    public int comparePackageNames(final PackageInfo o1, final PackageInfo o2) {
        return o1.packageName.compareTo(o2.packageName);
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        return comparePackageNames((PackageInfo) o1, (PackageInfo) o2);
    }

}
