/*
 * Classifies one cursor row against one PackageInfo and returns an integer action code.
 */
package com.gardatia.appmaster.control;

import android.content.pm.PackageInfo;
import android.database.Cursor;

import com.gardatia.appmaster.AppInfo;

class ScanClassifierImpl implements ScanClassifier {

    final AppScanResultState state;
    final Cursor cursor;
    boolean ownPackageSkipped;

    ScanClassifierImpl(final AppScanResultState state, final Cursor cursor) {
        this.state = state;
        this.cursor = cursor;
        ownPackageSkipped = true;
    }

    /**
     * The cursor must already sit on the row; the position only tells whether a row exists. A
     * non-zero column 4 gives 4. A disabled app gives 5, and so does the first match of
     * getPackageName3's package. With both present, equal names give 1 if column 3 differs from
     * lastUpdateTime, else 0. When the cursor name sorts after the package name, for example
     * "b.app" against "a.app", the result is 2, and the reverse gives 3. If either the row or the
     * package is missing, the result is 0.
     */
    public int classifyRow(final Integer position, final PackageInfo packageInfo) {
        if (position != null && cursor.getInt(4) != 0) {
            return 4;
        }

        if (packageInfo != null && !packageInfo.applicationInfo.enabled) {
            return 5;
        }

        // Only the first match of this package is treated specially.
        if (ownPackageSkipped && packageInfo != null
                && AppInfo.getPackageName3().equals(packageInfo.packageName)) {
            ownPackageSkipped = false;
            return 5;
        }

        if (position != null && packageInfo != null) {
            final int diff = cursor.getString(1)
                    .compareTo(packageInfo.packageName);
            if (diff == 0) {
                return cursor.getLong(3) !=
                        packageInfo.lastUpdateTime ? 1 : 0;
            }

            return diff > 0
                    ? 2
                    : 3;
        }

        return 0;
    }

    @Override
    public int classify(final Object index, final Object generator) {
        return classifyRow((Integer) index, (PackageInfo) generator);
    }

}
