/*
 * Applies scan events to AppScanResultState. Events that carry a row index get the package name
 * from cursor column 1, by moving to that row and then back. Removal events carry a PackageInfo,
 * whose name is passed on directly. Changed events end in skipRow, which does nothing.
 */
package com.gardatia.appmaster.control;

import android.content.pm.PackageInfo;
import android.database.Cursor;

class ScanActionHandler implements ScanActionListener {

    final AppScanResultState state;
    final Cursor             cursor;

    ScanActionHandler(final AppScanResultState state, final Cursor cursor) {
        this.state = state;
        this.cursor = cursor;
    }

    public void removePackage(final PackageInfo myPackageInfo) {
        AppScanResultState.removePackage(myPackageInfo.packageName, state);
    }

    /**
     * Restoring the position matters because the same cursor may be read elsewhere at its current
     * row. An out-of-range index leaves the cursor off any row, so getString throws.
     */
    public void removeRow(final Integer index) {
        // Read the package name of the given row, then restore the cursor position.
        final int position = cursor.getPosition();
        cursor.moveToPosition(index);
        AppScanResultState.removeRow(cursor.getString(1), state);
        cursor.moveToPosition(position);
    }

    public void skipRow(final Integer id, final PackageInfo ref) {

    }

    @Override
    public void onAdded(final Object index) {
        removeRow((Integer) index);
    }

    @Override
    public void onUpdated(final Object index, final Object myPackageInfo) {
        updateRow((Integer) index, (PackageInfo) myPackageInfo);
    }

    /**
     * Uses the same move, read and restore sequence as removeRow. The PackageInfo argument is not
     * read.
     */
    public void updateRow(final Integer index, final PackageInfo myPackageInfo) {
        final int position = cursor.getPosition();
        cursor.moveToPosition(index);
        AppScanResultState.updateRow(cursor.getString(1), state);
        cursor.moveToPosition(position);
    }

    @Override
    public void onRemoved(final Object myPackageInfo) {
        removePackage((PackageInfo) myPackageInfo);
    }

    @Override
    public void onChanged(final Object id, final Object ref) {
        skipRow((Integer) id, (PackageInfo) ref);
    }

}
