package com.gardatia.appmaster.control;

import android.database.Cursor;

import java.util.Iterator;

/**
 * Iterates row positions of a cursor it shares. Each next() moves the cursor itself. With 3 rows,
 * starting before the first row, next() yields 0, 1 and 2.
 */
class CursorIterator implements Iterator {

    final AppScanResultState state;
    final Cursor             cursor;

    CursorIterator(final AppScanResultState state, final Cursor cursor) {
        this.state = state;
        this.cursor = cursor;
    }

    /**
     * @return Returns the new position, or the row count when the cursor cannot move further.
     */
    public Integer nextPosition() {
        return cursor.moveToNext() ? cursor.getPosition() : cursor.getCount();
    }

    @Override
    public boolean hasNext() {
        // This is false once the cursor is on or past the last row. An empty cursor is never on its
        // last row, but it is always past it.
        return !cursor.isLast() && !cursor.isAfterLast();
    }

    @Override
    public Object next() {
        return nextPosition();
    }

    @Override
    public void remove() {}

}
